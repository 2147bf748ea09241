// Stand-in for the game (Minecraft 1.20.1), not the game: a stack of one item; air is empty.
package net.minecraft.world.item;

import net.minecraft.world.level.ItemLike;

public class ItemStack {
    private final Item item;

    public ItemStack(ItemLike item) { this.item = item.m_5456_(); }

    public Item m_41720_() { return item; }

    public boolean m_41619_() { return item == Items.f_41852_; }
}
