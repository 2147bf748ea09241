// Stand-in for the game (Minecraft 1.20.1), not the game: a ray that hit a block on one face.
package net.minecraft.world.phys;

import net.minecraft.core.Direction;

public class BlockHitResult extends HitResult {
    private final Direction direction;

    public BlockHitResult(Direction direction) { this.direction = direction; }

    @Override
    public Type m_6662_() { return Type.BLOCK; }

    public Direction m_82434_() { return direction; }
}
