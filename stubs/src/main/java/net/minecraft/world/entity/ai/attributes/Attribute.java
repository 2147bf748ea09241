// Stand-in for the game (Minecraft 1.20.1), not the game: an attribute and its base value.
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
    final double defaultValue;

    public Attribute(double defaultValue) { this.defaultValue = defaultValue; }
}
