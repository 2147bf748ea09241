// Stand-in for the game (Minecraft 1.20.1), not the game: a server in the list, by name.
package net.minecraft.client.multiplayer;

public class ServerData {
    public String f_105363_;

    public ServerData(String name) { this.f_105363_ = name; }
}
