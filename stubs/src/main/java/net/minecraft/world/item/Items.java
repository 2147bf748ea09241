// Stand-in for the game (Minecraft 1.20.1), not the game: the items the mod names, and air.
package net.minecraft.world.item;

public class Items {
    public static final Item f_41852_ = new Item(new Item.Properties());
    public static final Item f_41905_ = new Item(new Item.Properties());
    public static final Item f_42395_ = new PickaxeItem(new Item.Properties());
}
