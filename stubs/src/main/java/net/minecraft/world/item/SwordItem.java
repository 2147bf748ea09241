// Stand-in for the game (Minecraft 1.20.1), not the game.
package net.minecraft.world.item;

public class SwordItem extends Item {
    public SwordItem(Item.Properties properties) { super(properties); }
}
