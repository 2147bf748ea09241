/*
 * Client-to-server request to buy one constellation upgrade level, carrying three ints. The server
 * re-validates the id and level against COSTS and the player's stored level, charges the table
 * price, stores the new level, and for constellation 0 applies a max-health bonus. The buffer
 * constructor and toBytes must read and write the ints in the same order.
 */
package com.yourname.customblockmod.network;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.network.NetworkEvent;

public class UpgradeConstellationC2SPacket {
    private final int constellationId;
    private final int upgradeLevel;
    private final int cost;

    /** The price of each upgrade level (at index level - 1) by constellation id; the map sells at these. */
    public static final int[][] COSTS = {{15, 15, 25, 30, 35, 40, 50}, {15, 25, 30, 40, 45, 60}, {20, 30, 35, 40, 50}};

    /**
     * One fixed UUID names the single health modifier this packet manages.
     */
    private static final UUID HEALTH_MODIFIER_UUID = UUID.fromString("c0759020-0081-4ba2-8a9d-5eb6cb50a631");

    public UpgradeConstellationC2SPacket(int constellationId, int upgradeLevel, int cost) {
        this.constellationId = constellationId;
        this.upgradeLevel = upgradeLevel;
        this.cost = cost;
    }

    /**
     * Reads constellationId, upgradeLevel, cost in the exact order toBytes writes them.
     */
    public UpgradeConstellationC2SPacket(FriendlyByteBuf buf) {
        this.constellationId = buf.readInt();
        this.upgradeLevel = buf.readInt();
        this.cost = buf.readInt();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeInt(constellationId);
        buf.writeInt(upgradeLevel);
        buf.writeInt(cost);
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        // All checks and changes run inside the enqueued task; handle itself returns true at once.
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null) return;
            // The server takes its own price, and a level at most one above the stored one.
            if (constellationId < 0 || constellationId >= COSTS.length || upgradeLevel < 1 || upgradeLevel > COSTS[constellationId].length
                    || upgradeLevel > player.getPersistentData().m_128451_("TelescopeConst_ID_" + constellationId) + 1) return;
            int price = COSTS[constellationId][upgradeLevel - 1];

            // Проверка наличия уровней и списание
            if (player.f_36078_ >= price) {
                player.m_6749_(-price);

                String tag = "TelescopeConst_ID_" + constellationId;
                // The level goes under the same key the check above compares against, so the next
                // purchase may go one higher.
                player.getPersistentData().m_128405_(tag, upgradeLevel);

                // === ЭФФЕКТЫ ЗДОРОВЬЯ (ТОЛЬКО ДЛЯ id=0) ===
                if (constellationId == 0) {
                    // Bonus is cumulative over all reached tiers: level 3 gives 1+1+2 = 4, level 7
                    // gives 1+1+2+3+3+4+6 = 20.
                    double bonusHealth = 0;
                    if (upgradeLevel >= 1) bonusHealth += 1;
                    if (upgradeLevel >= 2) bonusHealth += 1;
                    if (upgradeLevel >= 3) bonusHealth += 2;
                    if (upgradeLevel >= 4) bonusHealth += 3;
                    if (upgradeLevel >= 5) bonusHealth += 3;
                    if (upgradeLevel >= 6) bonusHealth += 4;
                    if (upgradeLevel >= 7) bonusHealth += 6;

                    AttributeInstance maxHealth = player.m_21051_(Attributes.f_22276_);
                    if (maxHealth != null) {
                        maxHealth.m_22120_(HEALTH_MODIFIER_UUID);
                        // The modifier carries the full total for the level, not the step, and is
                        // rebuilt on each purchase under the same UUID.
                        AttributeModifier modifier = new AttributeModifier(HEALTH_MODIFIER_UUID, "Constellation Health", bonusHealth, AttributeModifier.Operation.ADDITION);
                        maxHealth.m_22125_(modifier);
                        player.m_5634_((float) bonusHealth);
                    }
                }
            }
        });
        return true;
    }
}
