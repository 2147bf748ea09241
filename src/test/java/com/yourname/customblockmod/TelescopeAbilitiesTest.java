/*
 * Tests the abilities bought on the star map. They are stored as integers TelescopeConst_ID_0, _1
 * and _2 in a player's persistent data, and the mod's handlers on the Forge event bus read them.
 * Going by the test names, keys 0, 1 and 2 stand for Ursa Major, Leo and Capricorn. Each test sets
 * a level and posts the event the game would post, such as a player tick, a right-click with an
 * item, a harvest check with a break speed, or a respawn clone. It then checks the effects,
 * messages, mined blocks or copied data that result.
 */
package com.yourname.customblockmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

class TelescopeAbilitiesTest {
    @TempDir
    Path directory;

    /**
     * Returns -1 when the effect is absent, so one value can assert both presence and level.
     */
    private static int amplifier(Player player, MobEffect effect) {
        MobEffectInstance instance = player.m_21124_(effect);
        return instance == null ? -1 : instance.m_19564_();
    }

    /**
     * Posts a player tick of the given phase directly on the Forge bus, as the game would each
     * tick.
     */
    private static void tick(Player player, TickEvent.Phase phase) {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(phase, player));
    }

    /**
     * Puts a fresh stack of the item in the main hand before posting the right-click, because
     * which item is held decides which ability applies.
     */
    private static void rightClick(Player player, Item item) {
        player.mainHandItem = new ItemStack(item);
        MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(player, InteractionHand.MAIN_HAND));
    }

    @Test
    void everyFortiethTickRenewsLeoAndCapricornEffects() throws Exception {
        ServerPlayer player = new Game(directory).serverPlayer;
        // Sets Leo 3 and Capricorn 1 at tick count 80, a multiple of 40, so the END tick applies
        // strength amplifier 1, resistance 0 and haste 0.
        player.getPersistentData().m_128405_("TelescopeConst_ID_1", 3);
        player.getPersistentData().m_128405_("TelescopeConst_ID_2", 1);
        player.f_19797_ = 80;
        tick(player, TickEvent.Phase.END);
        assertEquals(1, amplifier(player, MobEffects.f_19600_));
        assertEquals(0, amplifier(player, MobEffects.f_19606_));
        assertEquals(0, amplifier(player, MobEffects.f_19598_));
        // Each renewal lasts 200 ticks, which is longer than the 40-tick gap between renewals.
        assertEquals(200, player.m_21124_(MobEffects.f_19600_).m_19557_());
    }

    @Test
    void levelsGiveTheirAmplifiersOnlyAtTheEndOfTheServersFortiethTicks() throws Exception {
        Game game = new Game(directory);
        // Holds the expected {strength, resistance} amplifiers for Leo levels 1 to 6, where -1
        // means no effect. Level 6 adds nothing to the effects of level 5.
        int[][] leo = {{0, -1}, {0, 0}, {1, 0}, {1, 1}, {2, 1}, {2, 1}};
        // Holds the haste amplifier for Capricorn levels 1 to 5. The loop below sets Capricorn to
        // at most 5.
        int[] haste = {0, 1, 1, 2, 2};
        for (int level = 1; level <= 6; level++) {
            // A fresh player is made for each level, so effects from a lower level cannot carry
            // over.
            ServerPlayer player = new ServerPlayer(game.serverLevel);
            player.getPersistentData().m_128405_("TelescopeConst_ID_1", level);
            player.getPersistentData().m_128405_("TelescopeConst_ID_2", Math.min(level, 5));
            tick(player, TickEvent.Phase.END);
            assertEquals(leo[level - 1][0], amplifier(player, MobEffects.f_19600_), "strength at " + level);
            assertEquals(leo[level - 1][1], amplifier(player, MobEffects.f_19606_), "resistance at " + level);
            assertEquals(haste[Math.min(level, 5) - 1], amplifier(player, MobEffects.f_19598_), "haste at " + level);
        }
        game.serverPlayer.getPersistentData().m_128405_("TelescopeConst_ID_1", 5);
        game.player.getPersistentData().m_128405_("TelescopeConst_ID_1", 5);
        // Even at Leo 5, no strength comes from the START phase, from an END at tick 41 (not a
        // multiple of 40), or from the client player's END tick.
        tick(game.serverPlayer, TickEvent.Phase.START);
        game.serverPlayer.f_19797_ = 41;
        tick(game.serverPlayer, TickEvent.Phase.END);
        tick(game.player, TickEvent.Phase.END);
        assertFalse(game.serverPlayer.m_21023_(MobEffects.f_19600_));
        assertFalse(game.player.m_21023_(MobEffects.f_19600_));
    }

    @Test
    void leoSixGivesASwordSpeedBurstThenCoolsDownFor12000Ticks() throws Exception {
        Game game = new Game(directory);
        ServerPlayer player = game.serverPlayer;
        Item sword = new SwordItem(new Item.Properties());
        player.getPersistentData().m_128405_("TelescopeConst_ID_1", 6);
        // Game time 20000 is stored as LeoAbilityTime when the burst is given, and the cooldown is
        // measured from it.
        game.serverLevel.gameTime = 20000;
        rightClick(player, sword);
        assertEquals(1, amplifier(player, MobEffects.f_19596_));
        assertEquals(400, player.m_21124_(MobEffects.f_19596_).m_19557_());
        assertEquals(20000, player.getPersistentData().m_128454_("LeoAbilityTime"));

        // At 9590 ticks in, 2410 ticks remain; 2410 / 20 = 120.5, which is shown as 120 seconds,
        // and the burst is refused.
        game.serverLevel.gameTime = 29590;
        rightClick(player, sword);
        // At exactly 12000 ticks in, the burst is still refused with 0 seconds left. Only 32001,
        // past 12000, gives a new burst and resets the stored time.
        game.serverLevel.gameTime = 32000;
        rightClick(player, sword);
        assertEquals(List.of("§eЛев дарует вам свою скорость!", "§cСпособность Льва перезаряжается... (120 сек)",
                "§cСпособность Льва перезаряжается... (0 сек)"), player.messages);
        game.serverLevel.gameTime = 32001;
        rightClick(player, sword);
        assertEquals(32001, player.getPersistentData().m_128454_("LeoAbilityTime"));
    }

    @Test
    void leoBelowSixOrWithoutASwordOrOnTheClientGivesNoBurst() throws Exception {
        Game game = new Game(directory);
        game.serverLevel.gameTime = game.clientLevel.gameTime = 20000;
        // Three cases, each lacking one condition: Leo 5 with a sword, Leo 6 with a pickaxe, and
        // Leo 6 with a sword on the client player.
        game.serverPlayer.getPersistentData().m_128405_("TelescopeConst_ID_1", 5);
        rightClick(game.serverPlayer, new SwordItem(new Item.Properties()));
        game.serverPlayer.getPersistentData().m_128405_("TelescopeConst_ID_1", 6);
        rightClick(game.serverPlayer, new PickaxeItem(new Item.Properties()));
        game.player.getPersistentData().m_128405_("TelescopeConst_ID_1", 6);
        rightClick(game.player, new SwordItem(new Item.Properties()));
        assertNull(game.serverPlayer.m_21124_(MobEffects.f_19596_));
        assertNull(game.player.m_21124_(MobEffects.f_19596_));
        // Refusals because of level, item or side send no message, unlike the cooldown refusal.
        assertEquals(List.of(), game.serverPlayer.messages);
    }

    /** Capricorn 5 charges the pickaxe at game time 10000, then breaks the centre of a 5x5x5 stone cube. */
    private static Set<BlockPos> mined(Game game, Direction face, long breakTime, BlockPos... bedrock) {
        // With Capricorn 5, right-clicking a pickaxe at game time 10000 charges it until 10400.
        ServerPlayer player = game.serverPlayer;
        player.getPersistentData().m_128405_("TelescopeConst_ID_2", 5);
        game.serverLevel.gameTime = 10000;
        rightClick(player, new PickaxeItem(new Item.Properties()));
        // Builds a stone cube from (-2, 62, -2) to (2, 66, 2), so a 3x3 square through the centre
        // fits in every plane.
        for (int x = -2; x <= 2; x++) for (int y = -2; y <= 2; y++) for (int z = -2; z <= 2; z++) {
            game.serverLevel.m_7731_(new BlockPos(x, 64 + y, z), Blocks.f_50069_.m_49966_(), 3);
        }
        // Bedrock is placed after the cube, so it replaces stone at the given positions.
        for (BlockPos pos : bedrock) game.serverLevel.m_7731_(pos, Blocks.f_50752_.m_49966_(), 3);
        game.serverLevel.gameTime = breakTime;
        // The face the player looks at decides which plane the square lies in.
        player.lookingAt = new BlockHitResult(face);
        // Breaks the centre block as the server player would.
        player.f_8941_.m_9280_(new BlockPos(0, 64, 0));
        Set<BlockPos> air = new HashSet<>();
        // Records the air blocks as offsets from the centre, with y shifted down by 64, so they
        // compare directly with plane().
        for (int x = -2; x <= 2; x++) for (int y = -2; y <= 2; y++) for (int z = -2; z <= 2; z++) {
            if (game.serverLevel.m_8055_(new BlockPos(x, 64 + y, z)).m_60795_()) air.add(new BlockPos(x, y, z));
        }
        return air;
    }

    private static Set<BlockPos> plane(int ax, int ay, int az, int bx, int by, int bz) {
        Set<BlockPos> plane = new HashSet<>();
        // Builds the nine offsets a*A + b*B for a and b in -1..1, where A = (ax, ay, az) and B =
        // (bx, by, bz). For example, plane(1,0,0, 0,0,1) is the flat 3x3 in x and z around the
        // origin.
        for (int a = -1; a <= 1; a++) for (int b = -1; b <= 1; b++) plane.add(new BlockPos(a * ax + b * bx, a * ay + b * by, a * az + b * bz));
        return plane;
    }

    @Test
    void capricornFiveChargesThePickaxeFor3x3MiningFor400Ticks() throws Exception {
        Game game = new Game(directory);
        // With the up face, a break at 10399, one tick before the charge ends, turns the whole 3x3
        // in the x-z plane to air.
        assertEquals(plane(1, 0, 0, 0, 0, 1), mined(game, Direction.UP, 10399));
        CompoundTag data = game.serverPlayer.getPersistentData();
        // The charge ends at 10000 + 400 ticks.
        assertEquals(10400, data.m_128454_("Cap3x3EndTime"));
        assertEquals(List.of("§bКирка заряжена мощью Козерога на 20 секунд!"), game.serverPlayer.messages);
        // The 3x3 mining flag reads false once the break is done.
        assertFalse(data.m_128471_("Is3x3Mining"));
    }

    @Test
    void theSquareLiesInThePlaneOfTheHitFaceSparesBedrockWhileChargedAndTheChargeCoolsDown() throws Exception {
        // A south face gives the x-y plane, and a west face gives the z-y plane.
        assertEquals(plane(1, 0, 0, 0, 1, 0), mined(new Game(directory), Direction.SOUTH, 10001));
        assertEquals(plane(0, 0, 1, 0, 1, 0), mined(new Game(directory), Direction.WEST, 10001));
        Set<BlockPos> besideBedrock = plane(1, 0, 0, 0, 0, 1);
        besideBedrock.remove(new BlockPos(1, 0, 1));
        // The bedrock at (1, 64, 1) stays, so only eight of the nine blocks become air.
        assertEquals(besideBedrock, mined(new Game(directory), Direction.UP, 10001, new BlockPos(1, 64, 1)));
        Game game = new Game(directory);
        // A break at 10400, the charge end itself, removes only the centre, so the charge holds
        // only while game time is below the end.
        assertEquals(Set.of(new BlockPos(0, 0, 0)), mined(game, Direction.UP, 10400));
        game.serverLevel.gameTime = 16000;
        // At 16000, 6000 ticks after charging, a right-click with the pickaxe is still refused
        // with 0 seconds left. Message 0 is the charge notice, so the refusal is message 1.
        rightClick(game.serverPlayer, new PickaxeItem(new Item.Properties()));
        assertEquals("§cСпособность Козерога перезаряжается... (0 сек)", game.serverPlayer.messages.get(1));
    }

    /**
     * Posts a harvest check that starts as false and a break speed of 0.5. It then asserts that
     * the speed becomes 3.0 (six times 0.5) exactly when harvesting is allowed, and stays 0.5
     * otherwise.
     */
    private static boolean bareHanded(Player player, BlockState state) {
        PlayerEvent.HarvestCheck harvest = new PlayerEvent.HarvestCheck(player, state, false);
        PlayerEvent.BreakSpeed speed = new PlayerEvent.BreakSpeed(player, state, 0.5F);
        MinecraftForge.EVENT_BUS.post(harvest);
        MinecraftForge.EVENT_BUS.post(speed);
        assertEquals(harvest.canHarvest() ? 3.0F : 0.5F, speed.getNewSpeed());
        return harvest.canHarvest();
    }

    @Test
    void capricornThreeMinesStoneAndCobblestoneBareHandedSixTimesFaster() throws Exception {
        ServerPlayer player = new Game(directory).serverPlayer;
        player.getPersistentData().m_128405_("TelescopeConst_ID_2", 3);
        // At Capricorn 3 with an empty hand, both stone and cobblestone qualify.
        assertTrue(bareHanded(player, Blocks.f_50069_.m_49966_()));
        assertTrue(bareHanded(player, Blocks.f_50652_.m_49966_()));
    }

    @Test
    void bareHandsOnlyCountWithAnEmptyHandOnStoneFromLevelThree() throws Exception {
        ServerPlayer player = new Game(directory).serverPlayer;
        player.getPersistentData().m_128405_("TelescopeConst_ID_2", 2);
        // Capricorn 2 is below the threshold.
        assertFalse(bareHanded(player, Blocks.f_50069_.m_49966_()));
        player.getPersistentData().m_128405_("TelescopeConst_ID_2", 3);
        // Air does not qualify.
        assertFalse(bareHanded(player, Blocks.f_50016_.m_49966_()));
        // Holding any item stops the bonus, even on stone at level 3.
        player.mainHandItem = new ItemStack(new Item(new Item.Properties()));
        assertFalse(bareHanded(player, Blocks.f_50069_.m_49966_()));
    }

    @Test
    void respawnKeepsTheLevelsAndUrsaMajorsHealth() throws Exception {
        Game game = new Game(directory);
        game.serverPlayer.getPersistentData().m_128405_("TelescopeConst_ID_0", 3);
        game.serverPlayer.getPersistentData().m_128405_("TelescopeConst_ID_2", 5);
        ServerPlayer respawned = new ServerPlayer(game.serverLevel);
        // The clone event takes the respawned player first and the old player second, and levels
        // are copied from the old one.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(respawned, game.serverPlayer));
        assertEquals(3, respawned.getPersistentData().m_128451_("TelescopeConst_ID_0"));
        assertEquals(5, respawned.getPersistentData().m_128451_("TelescopeConst_ID_2"));
        // Only keys set on the old player are copied; Leo was never set, so it stays absent.
        assertFalse(respawned.getPersistentData().m_128441_("TelescopeConst_ID_1"));
        // With Ursa Major 3 the respawned player's max health is 24, against 20 below where no
        // level is set.
        assertEquals(24, respawned.m_21233_());

        ServerPlayer again = new ServerPlayer(game.serverLevel);
        // A clone from a player without levels copies nothing and leaves max health at 20.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(again, new ServerPlayer(game.serverLevel)));
        assertFalse(again.getPersistentData().m_128441_("TelescopeConst_ID_0"));
        assertEquals(20, again.m_21233_());
    }
}
