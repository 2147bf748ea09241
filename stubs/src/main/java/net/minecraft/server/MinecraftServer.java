// Stand-in for the game (Minecraft 1.20.1), not the game: a server and its world's data.
package net.minecraft.server;

import net.minecraft.world.level.storage.WorldData;

public class MinecraftServer {
    private final WorldData worldData;

    public MinecraftServer(WorldData worldData) { this.worldData = worldData; }

    public WorldData m_129910_() { return worldData; }
}
