// Stand-in for the game (Minecraft 1.20.1 with Forge 47), not the game: a registered value.
package net.minecraft.core;

import java.util.function.Supplier;

public interface Holder<T> extends Supplier<T> {}
