// Stand-in for the game (Minecraft 1.20.1), not the game: a block's state.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class BlockState {
    private final Block block;

    public BlockState(Block block) { this.block = block; }

    public boolean m_60713_(Block block) { return this.block == block; }

    public boolean m_60795_() { return block == Blocks.f_50016_; }

    /** The destroy speed its block's properties give; below 0 means unbreakable. */
    public float m_60800_(BlockGetter level, BlockPos pos) { return ((BlockBehaviour) block).properties.destroyTime; }
}
