// Stand-in for the game (Minecraft 1.20.1), not the game: an item, and the item of each block.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;

public class Item implements ItemLike {
    /** Filled by BlockItem: the item that stands for each block. */
    public static final Map<Block, Item> BY_BLOCK = new HashMap<>();

    public Item(Properties properties) {}

    @Override
    public Item m_5456_() { return this; }

    public static class Properties {}
}
