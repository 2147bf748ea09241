// Stand-in for the game (Minecraft 1.20.1), not the game: the singleplayer server and its one player.
package net.minecraft.client.server;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.storage.WorldData;

public class IntegratedServer extends MinecraftServer {
    /** The local game's player on the server side, set by the host. */
    public final ServerPlayer player;

    public IntegratedServer(WorldData worldData, ServerPlayer player) {
        super(worldData);
        this.player = player;
    }
}
