/*
 * Sends UpgradeConstellationC2SPacket(id, level, cost) through ModMessages.sendToServer against a
 * new Game's server player. Each test checks f_36078_, the persistent int TelescopeConst_ID_<id>
 * and m_21233_, which starts at 20. The price comes from the server's own table, not from the
 * packet's cost field.
 */
package com.yourname.customblockmod.network;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;

import com.yourname.customblockmod.Game;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.server.level.ServerPlayer;

class UpgradeConstellationC2SPacketTest {
    @TempDir
    Path directory;

    @Test
    void theServerTakesTheLevelsStoresTheLevelAndUrsaMajorRaisesMaxHealth() throws Exception {
        ServerPlayer player = new Game(directory).serverPlayer;
        player.f_36078_ = 30;
        // m_21223_ starts at 10 and must end at 11, so the +1 bonus also raises that value.
        player.m_21153_(10);
        ModMessages.sendToServer(new UpgradeConstellationC2SPacket(0, 1, 15));
        assertEquals(15, player.f_36078_);
        assertEquals(1, player.getPersistentData().m_128451_("TelescopeConst_ID_0"));
        assertEquals(21, player.m_21233_());
        assertEquals(11, player.m_21223_());
    }

    @Test
    void tooFewLevelsOrASentCostOrASkippedLevelChangeNothing() throws Exception {
        ServerPlayer player = new Game(directory).serverPlayer;
        player.f_36078_ = 14;
        // 14 is one short of the price 15. A negative sent cost and a jump from level 0 to 7 are
        // refused as well.
        ModMessages.sendToServer(new UpgradeConstellationC2SPacket(0, 1, 15));
        ModMessages.sendToServer(new UpgradeConstellationC2SPacket(0, 1, -100));
        ModMessages.sendToServer(new UpgradeConstellationC2SPacket(0, 7, 1));
        assertEquals(14, player.f_36078_);
        assertEquals(0, player.getPersistentData().m_128451_("TelescopeConst_ID_0"));
        assertEquals(20, player.m_21233_());
    }

    @Test
    void eachUrsaMajorLevelCostsItsPriceAndReplacesTheHealthBonusAndOtherConstellationsLeaveIt() throws Exception {
        ServerPlayer player = new Game(directory).serverPlayer;
        int[] bonus = {1, 2, 4, 7, 10, 14, 20};
        // 15+15+25+30+35+40+50 = 210, and ending at 0 shows each level took exactly its price,
        // although every packet sends cost 0.
        player.f_36078_ = 15 + 15 + 25 + 30 + 35 + 40 + 50;
        for (int level = 1; level <= 7; level++) {
            ModMessages.sendToServer(new UpgradeConstellationC2SPacket(0, level, 0));
            // Bonuses replace each other: at level 7, m_21233_ is 20+20=40, not 20 plus the sum
            // 58.
            assertEquals(20 + bonus[level - 1], player.m_21233_(), "level " + level);
        }
        assertEquals(0, player.f_36078_);
        player.f_36078_ = 15;
        ModMessages.sendToServer(new UpgradeConstellationC2SPacket(1, 1, 15));
        assertEquals(1, player.getPersistentData().m_128451_("TelescopeConst_ID_1"));
        assertEquals(40, player.m_21233_());
        // After a reset the map sells level 1 again, and the server takes it.
        player.f_36078_ = 15;
        // Sent after the seven upgrades, level 1 of ID 0 is taken again, and m_21233_ falls from
        // 40 to 21.
        ModMessages.sendToServer(new UpgradeConstellationC2SPacket(0, 1, 15));
        assertEquals(21, player.m_21233_());
    }
}
