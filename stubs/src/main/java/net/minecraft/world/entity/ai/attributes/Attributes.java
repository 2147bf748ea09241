// Stand-in for the game (Minecraft 1.20.1), not the game.
package net.minecraft.world.entity.ai.attributes;

public class Attributes {
    public static final Attribute f_22276_ = new Attribute(20.0D);
}
