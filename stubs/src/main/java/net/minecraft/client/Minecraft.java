// Stand-in for the game (Minecraft 1.20.1), not the game: the one client the host makes.
package net.minecraft.client;

import java.io.File;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.client.sounds.SoundManager;

public class Minecraft {
    private static Minecraft instance;

    public ClientLevel f_91073_;
    public LocalPlayer f_91074_;
    public final Font f_91062_ = new Font();
    public final File f_91069_;
    public Screen f_91080_;
    /** Set by the host: the integrated server of a singleplayer world, or the server joined. */
    public IntegratedServer singleplayerServer;
    public ServerData currentServer;
    private final SoundManager soundManager = new SoundManager();
    private final int width;
    private final int height;

    public Minecraft(File gameDirectory, int width, int height) {
        this.f_91069_ = gameDirectory;
        this.width = width;
        this.height = height;
        instance = this;
    }

    public static Minecraft m_91087_() { return instance; }

    /**
     * Setting null here leaves no screen. The game opens the title screen when no level is loaded,
     * and the death screen for a dead player.
     */
    public void m_91152_(Screen screen) {
        if (f_91080_ != null) f_91080_.m_7861_();
        f_91080_ = screen;
        if (screen != null) screen.m_6575_(this, width, height);
    }

    public SoundManager m_91106_() { return soundManager; }

    public IntegratedServer m_91092_() { return singleplayerServer; }

    public ServerData m_91089_() { return currentServer; }
}
