package com.yourname.customblockmod;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import com.yourname.customblockmod.client.TelescopeScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.level.Level;
import net.minecraftforge.fml.javafmlmod.ModLoader;

/**
 * The game's part in the tests: the mod loaded once, as the game loads it, and a fresh client with
 * a singleplayer world "Test World" at night, its client player and its server player.
 */
public class Game {
    private static ModLoader loader;
    public final Path directory;
    public final Minecraft minecraft;
    public final ClientLevel clientLevel = new ClientLevel();
    public final Level serverLevel = new Level(false);
    public final LocalPlayer player = new LocalPlayer(clientLevel);
    public final ServerPlayer serverPlayer = new ServerPlayer(serverLevel);

    public Game(Path directory) throws Exception {
        if (loader == null) loader = new ModLoader();
        this.directory = directory;
        minecraft = new Minecraft(directory.toFile(), 854, 480);
        clientLevel.dayTime = 14000;
        minecraft.f_91073_ = clientLevel;
        minecraft.f_91074_ = player;
        minecraft.singleplayerServer = new IntegratedServer(() -> "Test World", serverPlayer);
        TelescopeScreen.loadProgress();
    }

    public static ModLoader loader() { return loader; }

    public Path progressFile() { return directory.resolve("telescope_data_Test_World.txt"); }

    public List<String> progress() throws Exception { return Files.readAllLines(progressFile()); }

    /** Opens the star map on a progress file of these lines (none: no file) and lets it open fully. */
    public Screen openMap(String... progressLines) throws Exception {
        if (progressLines.length > 0) Files.write(progressFile(), List.of(progressLines));
        minecraft.m_91152_(new TelescopeScreen());
        render(13, 0, 0);
        return minecraft.f_91080_;
    }

    /** Renders frames of the current screen with the mouse at (x, y); returns the last frame. */
    public GuiGraphics render(int frames, int x, int y) {
        GuiGraphics graphics = null;
        for (int i = 0; i < frames && minecraft.f_91080_ != null; i++) {
            graphics = new GuiGraphics();
            minecraft.f_91080_.m_88315_(graphics, x, y, 0);
        }
        return graphics;
    }

    public boolean playing(SoundEvent sound) {
        return minecraft.m_91106_().playing.stream().anyMatch(s -> s.m_7904_().equals(sound.m_11660_()));
    }
}
