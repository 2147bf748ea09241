// Stand-in for the game (Minecraft 1.20.1), not the game.
package net.minecraft.world.item;

public class PickaxeItem extends Item {
    public PickaxeItem(Item.Properties properties) { super(properties); }
}
