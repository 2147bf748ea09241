/*
 * Tests using the telescope block. Under open sky the client opens the star map and the server
 * only consumes the click. A block up to the build limit stops the map, and only the server sends
 * a message about it. The block class must also load where no client classes exist.
 */
package com.yourname.customblockmod.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.InputStream;
import java.nio.file.Path;
import java.util.List;

import com.yourname.customblockmod.Game;
import com.yourname.customblockmod.client.TelescopeScreen;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;

class TelescopeBlockTest {
    private static final BlockPos POS = new BlockPos(3, 64, -7);

    @TempDir
    Path directory;

    /**
     * Places the telescope first, so that the use call sees its state at POS.
     */
    private static InteractionResult use(Level level, Player player) {
        Block telescope = ModBlocks.CUSTOM_BLOCK.get();
        level.m_7731_(POS, telescope.m_49966_(), 3);
        return telescope.m_6227_(level.m_8055_(POS), level, POS, player, InteractionHand.MAIN_HAND, new BlockHitResult(Direction.UP));
    }

    @Test
    void underOpenSkyTheClientOpensTheStarMap() throws Exception {
        Game game = new Game(directory);
        // The server side returns CONSUME and opens nothing; the client side returns SUCCESS and
        // opens the map.
        assertEquals(InteractionResult.CONSUME, use(game.serverLevel, game.serverPlayer));
        assertNull(game.minecraft.f_91080_);
        assertEquals(InteractionResult.SUCCESS, use(game.clientLevel, game.player));
        assertInstanceOf(TelescopeScreen.class, game.minecraft.f_91080_);
        assertEquals(List.of(), game.serverPlayer.messages);
    }

    @Test
    void aBlockUpToTheBuildLimitBlocksTheViewAndOnlyTheServerSaysSo() throws Exception {
        Game game = new Game(directory);
        // Stone goes at y 319 above POS on both levels, the highest point tested in the column.
        for (Level level : List.of(game.clientLevel, game.serverLevel)) level.m_7731_(new BlockPos(3, 319, -7), Blocks.f_50069_.m_49966_(), 3);
        // The client still returns SUCCESS but opens no screen and sends no message; the report
        // comes from the server alone.
        assertEquals(InteractionResult.SUCCESS, use(game.clientLevel, game.player));
        assertEquals(InteractionResult.CONSUME, use(game.serverLevel, game.serverPlayer));
        assertNull(game.minecraft.f_91080_);
        assertEquals(List.of(), game.player.messages);
        assertEquals(List.of("Something blocks the view of the sky above the telescope"), game.serverPlayer.messages);
    }

    @Test
    void theBlockClassLoadsOnADedicatedServerWithoutClientClasses() throws Exception {
        String name = TelescopeBlock.class.getName();
        // This loader refuses every class whose name contains ".client." and defines
        // TelescopeBlock itself from its class file. That way the block's own references resolve
        // through this loader, while other classes go to the parent.
        ClassLoader server = new ClassLoader(TelescopeBlock.class.getClassLoader()) {
            @Override
            protected Class<?> loadClass(String className, boolean resolve) throws ClassNotFoundException {
                if (className.contains(".client.")) throw new ClassNotFoundException(className);
                if (!className.equals(name)) return super.loadClass(className, resolve);
                try (InputStream in = TelescopeBlock.class.getResourceAsStream("TelescopeBlock.class")) {
                    byte[] bytes = in.readAllBytes();
                    return defineClass(className, bytes, 0, bytes.length);
                } catch (java.io.IOException e) {
                    throw new ClassNotFoundException(className, e);
                }
            }
        };
        // Initialising forces linking and static setup, so a client class needed during loading
        // makes this throw.
        Class.forName(name, true, server);
    }
}
