/*
 * Tests the star map screen on a Game's client: when it opens, where its progress file lives and
 * what that file holds, panning, zoom, tracing Ursa Major, the side menu, buying upgrades and the
 * music. Progress lives in three static arrays on TelescopeScreen, indexed by constellation, which
 * loadProgress and saveProgress mirror to the world's file. The tests drive the screen through its
 * mouse handlers, with the view centre at (427, 240) in the 854 by 480 window.
 */
package com.yourname.customblockmod.client;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import com.yourname.customblockmod.Game;
import com.yourname.customblockmod.ModSounds;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.sounds.SoundEvents;

class TelescopeScreenTest {
    // Ursa Major's points around its centre (500, 500), and the order they are joined in.
    private static final int[][] URSA = {{-150, -50}, {-80, -60}, {-20, -20}, {40, 20}, {35, 80}, {120, 100}, {140, 40}};
    /**
     * Seven segments, the last returning to point 3.
     */
    private static final int[] URSA_PATH = {0, 1, 2, 3, 4, 5, 6, 3};

    @TempDir
    Path directory;

    /** Drags the map by (-x, -y): from the start, world point (x, y) comes to the centre (427, 240). */
    private static void panTo(Screen map, double x, double y) {
        // Drags are relative, so successive calls add up.
        map.m_7979_(427, 240, 0, -x, -y);
    }

    /** Presses on Ursa Major's point path[from] and drags through the points up to path[to]. */
    private static void drawUrsa(Screen map, int from, int to) {
        int[] start = URSA[URSA_PATH[from]];
        // Screen x is 427 plus the point's x once Ursa Major's centre has been panned to the
        // middle.
        map.m_6375_(427 + start[0], 240 + start[1], 0);
        for (int i = from + 1; i <= to; i++) map.m_7979_(427 + URSA[URSA_PATH[i]][0], 240 + URSA[URSA_PATH[i]][1], 0, 0, 0);
    }

    @Test
    void atNightTheMapOpensOnThisWorldsProgress() throws Exception {
        Game game = new Game(directory);
        // Each line holds completed, current index and upgrades, with one line per constellation.
        Screen map = game.openMap("true,7,2", "false,3,0", "false,0,0");
        assertSame(map, game.minecraft.f_91080_);
        assertArrayEquals(new boolean[] {true, false, false}, TelescopeScreen.completedConstellations);
        assertArrayEquals(new int[] {7, 3, 0}, TelescopeScreen.currentIndices);
        assertArrayEquals(new int[] {2, 0, 0}, TelescopeScreen.constellationUpgrades);
    }

    @Test
    void nightIsDayTime13000To23500OfEachDay() throws Exception {
        Game game = new Game(directory);
        // Night is day time 13000 to 23500 inclusive, taken within each 24000-tick day, so 37000
        // counts as night.
        for (long time : new long[] {13000, 23500, 24000 + 13000}) {
            game.clientLevel.dayTime = time;
            assertTrue(game.openMap() instanceof TelescopeScreen, "day time " + time);
        }
        for (long time : new long[] {12999, 23501, 24000}) {
            game.clientLevel.dayTime = time;
            // When the map is refused, openMap returns null because no screen was set.
            assertNull(game.openMap(), "day time " + time);
        }
        assertEquals("It is too bright to see the stars: come back at night", game.player.messages.get(0));
        // One message is sent per refused opening.
        assertEquals(3, game.player.messages.size());
    }

    @Test
    void eachWorldOrServerHasItsOwnFile() throws Exception {
        Game game = new Game(directory);
        assertEquals(new File(directory.toFile(), "telescope_data_Test_World.txt"), TelescopeScreen.getSaveFile());
        game.minecraft.singleplayerServer = null;
        // The server address has its dots and colon turned into underscores in the file name.
        game.minecraft.currentServer = new ServerData("play.example.net:25565");
        assertEquals("telescope_data_play_example_net_25565.txt", TelescopeScreen.getSaveFile().getName());
        game.minecraft.currentServer = null;
        assertEquals("telescope_data_default.txt", TelescopeScreen.getSaveFile().getName());
    }

    @Test
    void progressIsSavedAsThreeLinesAndLoadedBack() throws Exception {
        new Game(directory);
        TelescopeScreen.completedConstellations[1] = true;
        TelescopeScreen.currentIndices[1] = 6;
        TelescopeScreen.constellationUpgrades[1] = 4;
        TelescopeScreen.saveProgress();
        // Constellation 0 comes first.
        assertEquals(List.of("false,0,0", "true,6,4", "false,0,0"), Files.readAllLines(TelescopeScreen.getSaveFile().toPath()));
        TelescopeScreen.constellationUpgrades[1] = 0;
        TelescopeScreen.loadProgress();
        assertEquals(4, TelescopeScreen.constellationUpgrades[1]);
    }

    @Test
    void shortLinesAndAMissingFileLeaveTheRestReset() throws Exception {
        Game game = new Game(directory);
        // Four lines for three constellations, the first two of them short.
        Files.write(game.progressFile(), List.of("true,5", "true", "true,6,6", "true,9,9"));
        TelescopeScreen.constellationUpgrades[0] = 3;
        TelescopeScreen.loadProgress();
        assertArrayEquals(new boolean[] {true, true, false}, TelescopeScreen.completedConstellations);
        assertArrayEquals(new int[] {5, 0, 0}, TelescopeScreen.currentIndices);
        // Fields missing from the file are reset to zero, including the upgrade set to 3 before
        // loading. After the one-field second line, the third constellation also stays reset.
        assertArrayEquals(new int[] {0, 0, 0}, TelescopeScreen.constellationUpgrades);
        Files.delete(game.progressFile());
        // A missing file resets everything.
        TelescopeScreen.loadProgress();
        assertArrayEquals(new boolean[] {false, false, false}, TelescopeScreen.completedConstellations);
    }

    @Test
    void panningShowsTheMoonsTooltipAndTheMarkerPointsToTheNearestUnfinishedConstellation() throws Exception {
        Game game = new Game(directory);
        Screen map = game.openMap();
        // At the start the "!" marker is drawn.
        assertTrue(game.render(1, 427, 240).strings.contains("!"));
        // Brings world point (1500, -1500), where the moon is, to the centre under the mouse,
        // which shows its tooltip.
        panTo(map, 1500, -1500);
        List<String> drawn = game.render(1, 427, 240).strings;
        assertTrue(drawn.containsAll(List.of("The Moon", "Its craters drift slowly")), drawn.toString());
        assertTrue(drawn.contains("!"));
        // Because drags add up, this one moves the centre by (-1000, 2000), from (1500, -1500) to
        // Ursa Major's centre (500, 500). With Ursa Major in view, the marker is not drawn.
        panTo(map, 500 - 1500, 500 + 1500);
        assertFalse(game.render(1, 0, 0).strings.contains("!"));
    }

    @Test
    void theWheelZoomsAboutTheCentre() throws Exception {
        Game game = new Game(directory);
        Screen map = game.openMap();
        panTo(map, 500, 500);
        // One wheel notch up zooms by 1.2 about the centre, so a point 150 left of centre moves to
        // 180 left.
        map.m_6050_(427, 240, 1);
        map.m_6375_(427 - 150 * 1.2, 240 - 50 * 1.2, 0);
        map.m_7979_(427 - 80 * 1.2, 240 - 60 * 1.2, 0, 0, 0);
        // The first segment counts only when drawn at the zoomed positions.
        assertEquals(1, TelescopeScreen.currentIndices[0]);
    }

    @Test
    void theMusicLoopsUntilTheClosingAnimationEnds() throws Exception {
        Game game = new Game(directory);
        Screen map = game.openMap();
        assertTrue(game.playing(ModSounds.SPACE_MUSIC.get()));
        game.minecraft.m_91106_().playing.clear();
        // A tick restarts the music once it is no longer playing.
        map.m_86600_();
        assertTrue(game.playing(ModSounds.SPACE_MUSIC.get()));
        map.m_7379_();
        // For twelve frames after closing, the screen is still shown. The thirteenth frame clears
        // it, stops the music and plays another sound.
        game.render(12, 0, 0);
        assertSame(map, game.minecraft.f_91080_);
        game.render(1, 0, 0);
        assertNull(game.minecraft.f_91080_);
        assertFalse(game.playing(ModSounds.SPACE_MUSIC.get()));
        assertTrue(game.playing(SoundEvents.f_144232_));
    }

    @Test
    void drawingEverySegmentCompletesTheConstellation() throws Exception {
        Game game = new Game(directory);
        Screen map = game.openMap();
        panTo(map, 500, 500);
        // Draws all seven segments, path indices 0 to 7.
        drawUrsa(map, 0, 7);
        assertTrue(TelescopeScreen.completedConstellations[0]);
        assertEquals(List.of("true,7,0", "false,0,0", "false,0,0"), game.progress());
        assertEquals(List.of("Constellation unlocked: Ursa Major"), game.player.messages);
        assertTrue(game.playing(SoundEvents.f_12275_));
    }

    @Test
    void aDragOnlyCountsFromAndToTheNextPoints() throws Exception {
        Game game = new Game(directory);
        Screen map = game.openMap();
        panTo(map, 500, 500);
        // This reaches index 2. The next drag goes to point 4, skipping point 3, so it is ignored.
        drawUrsa(map, 0, 2);
        map.m_7979_(427 + URSA[4][0], 240 + URSA[4][1], 0, 0, 0);
        map.m_6348_(0, 0, 0);
        assertEquals(2, TelescopeScreen.currentIndices[0]);
        assertEquals(List.of("false,2,0", "false,0,0", "false,0,0"), game.progress());
        // Pressing on point 0 rather than the current point 2 draws nothing, even when dragged to
        // point 3, the next point.
        map.m_6375_(427 + URSA[0][0], 240 + URSA[0][1], 0);
        map.m_7979_(427 + URSA[3][0], 240 + URSA[3][1], 0, 0, 0);
        assertEquals(2, TelescopeScreen.currentIndices[0]);
        // Resuming from point 2 finishes the loop.
        drawUrsa(map, 2, 7);
        assertTrue(TelescopeScreen.completedConstellations[0]);
    }

    @Test
    void theSideMenuJumpsToACompletedConstellation() throws Exception {
        Game game = new Game(directory);
        Screen map = game.openMap("false,0,0", "true,6,0", "false,0,0");
        // Ten frames with the mouse at the right edge come before the menu is read at (800, 60).
        game.render(10, 850, 30);
        List<String> menu = game.render(1, 800, 60).strings;
        assertTrue(menu.containsAll(List.of("Constellations", "Leo", "Upgrades: 0 / 6")), menu.toString());
        // Clicking Leo's entry moves the view so that Leo's first point sits at (80, -80) from the
        // centre. Its upgrade button, 28 pixels above, shows the first upgrade's cost.
        map.m_6375_(800, 60, 0);
        List<String> tooltip = game.render(1, 427 + 80, 240 - 80 - 28).strings;
        assertTrue(tooltip.containsAll(List.of("Available", "Strength I for 15 levels")), tooltip.toString());
    }

    @Test
    void anUpgradeIsBoughtWithEnoughLevelsAndSentToTheServer() throws Exception {
        Game game = new Game(directory);
        game.player.f_36078_ = game.serverPlayer.f_36078_ = 30;
        Screen map = game.openMap("true,7,0", "false,0,0", "false,0,0");
        panTo(map, 500, 500);
        // Presses the first upgrade's button, 28 pixels above Ursa Major's first point.
        map.m_6375_(427 - 150, 240 - 50 - 28, 0);
        assertEquals(List.of("true,7,1", "false,0,0", "false,0,0"), game.progress());
        // 30 - 15: the request reached the server, which took the cost and stored level 1.
        assertEquals(15, game.serverPlayer.f_36078_);
        assertEquals(1, game.serverPlayer.getPersistentData().m_128451_("TelescopeConst_ID_0"));
    }

    @Test
    void tooFewLevelsAreRefusedAndTheLastUpgradeSoundsApart() throws Exception {
        Game game = new Game(directory);
        game.player.f_36078_ = 14;
        game.serverPlayer.f_36078_ = 100;
        Screen map = game.openMap("true,7,0", "false,0,0", "false,0,0");
        panTo(map, 500, 500);
        // The press is handled even when refused. The client checks its own 14 levels against the
        // 15-level cost and sends nothing, so the server keeps its 100.
        assertTrue(map.m_6375_(427 - 150, 240 - 50 - 28, 0));
        assertTrue(game.playing(SoundEvents.f_12507_));
        assertEquals(0, TelescopeScreen.constellationUpgrades[0]);
        assertEquals(100, game.serverPlayer.f_36078_);

        game.player.f_36078_ = 50;
        map = game.openMap("true,7,6", "false,0,0", "false,0,0");
        panTo(map, 500, 500);
        // With six bought, the seventh upgrade's button sits 28 pixels above point 6 at (140, 40),
        // so upgrade n sits above point n-1.
        map.m_6375_(427 + 140, 240 + 40 - 28, 0);
        assertEquals(7, TelescopeScreen.constellationUpgrades[0]);
        assertTrue(game.playing(SoundEvents.f_12496_));
    }
}
