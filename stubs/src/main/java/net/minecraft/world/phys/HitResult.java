// Stand-in for the game (Minecraft 1.20.1), not the game: what a view ray hit.
package net.minecraft.world.phys;

public abstract class HitResult {
    public abstract Type m_6662_();

    public enum Type { MISS, BLOCK }
}
