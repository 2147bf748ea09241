/*
 * Runs the mod's telescope reset commands through the dispatcher as the game's player. Each test
 * checks the world's progress file, the shared TelescopeScreen.constellationUpgrades array and the
 * chat messages that player receives. Each test builds a new Game in its own JUnit temporary
 * folder.
 */
package com.yourname.customblockmod.command;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.yourname.customblockmod.Game;
import com.yourname.customblockmod.client.TelescopeScreen;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.commands.CommandSourceStack;

class TelescopeCommandsTest {
    @TempDir
    Path directory;

    private Game game;

    private void type(String command) throws CommandSyntaxException {
        Game.loader().commands.execute(command, new CommandSourceStack(game.player));
    }

    @Test
    void resetCommandsTypedBeforeTheMapOpensRewriteOnlyTheirSlotOfThisWorldsFile() throws Exception {
        game = new Game(directory);
        List<String> progress = List.of("true,7,3", "true,6,2", "true,5,1");
        Files.write(game.progressFile(), progress);
        type("customblockmod reset_upgrade 0");
        assertEquals(List.of("true,7,0", "true,6,2", "true,5,1"), game.progress());
        // The file is written again because the previous command rewrote it, so the second check
        // starts from the same three lines.
        Files.write(game.progressFile(), progress);
        type("customblockmod reset_constellation 1");
        // Resetting a whole slot replaces only its line, with false,0,0, and the other two lines
        // stay as written.
        assertEquals(List.of("true,7,3", "false,0,0", "true,5,1"), game.progress());
        assertEquals(List.of("§aПрокачка созвездия 0 сброшена!", "§aСозвездие 1 полностью сброшено!"), game.player.messages);
    }

    @Test
    void onlyIdsZeroToTwoAreResetAndAWordIsNoId() throws Exception {
        game = new Game(directory);
        TelescopeScreen.constellationUpgrades[2] = 4;
        // -1 and 3 lie outside 0 to 2, so slot 2 keeps its 4 and no message is sent.
        type("customblockmod reset_upgrade -1");
        type("customblockmod reset_constellation 3");
        assertArrayEquals(new int[] {0, 0, 4}, TelescopeScreen.constellationUpgrades);
        assertEquals(List.of(), game.player.messages);
        // A word where a number belongs and a missing number both must end in
        // CommandSyntaxException, not in a quiet no-op.
        assertThrows(CommandSyntaxException.class, () -> type("customblockmod reset_upgrade leo"));
        assertThrows(CommandSyntaxException.class, () -> type("customblockmod reset_upgrade"));
    }
}
