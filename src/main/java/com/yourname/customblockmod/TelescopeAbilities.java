/*
 * Grants tiered effects and abilities from integer counts kept in each player's persistent data
 * under TelescopeConst_ID_0 to TelescopeConst_ID_2, and carries those counts over when a player is
 * cloned. Every handler is a static Forge event subscriber, so they share state only through that
 * persistent tag. The right-click handler writes tick timestamps (LeoAbilityTime, CapAbilityTime,
 * Cap3x3EndTime) that later clicks and the block-break handler read back. The block-break handler
 * also uses an Is3x3Mining flag to keep its own breaks from recursing. The counts are only read
 * here, apart from being copied onto the clone.
 */
package com.yourname.customblockmod;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "customblockmod")
public class TelescopeAbilities {

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Acts only in the END phase and only when m_5776_ is false, so each tick is handled once,
        // on one side.
        if (event.phase == TickEvent.Phase.END && !event.player.m_9236_().m_5776_()) {
            Player player = event.player;
            CompoundTag data = player.getPersistentData();

            // Effects last 200 ticks but are reapplied every 40, so they stay on without a gap
            // while a count holds; once a count drops, the last effect runs out within 200 ticks.
            if (player.f_19797_ % 40 == 0) {

                // --- СОЗВЕЗДИЕ ЛЬВА (ID_1) ---
                int leo = data.m_128451_("TelescopeConst_ID_1");
                if (leo > 0) {
                    // A count of 1–2 gives amplifier 0, 3–4 gives 1, and 5 or more gives 2 for the
                    // first effect. The second effect starts at a count of 2 (amplifier 0) and
                    // reaches 1 at 4, so a count of 1 gets -1 and skips it.
                    int strLvl = (leo >= 5) ? 2 : (leo >= 3) ? 1 : (leo >= 1) ? 0 : -1;
                    int resLvl = (leo >= 4) ? 1 : (leo >= 2) ? 0 : -1;

                    if (strLvl >= 0) player.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 200, strLvl, false, false, false));
                    if (resLvl >= 0) player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 200, resLvl, false, false, false));
                }

                // --- СОЗВЕЗДИЕ КОЗЕРОГА (ID_2) ---
                int cap = data.m_128451_("TelescopeConst_ID_2");
                if (cap > 0) {
                    // A count of 1 gives amplifier 0, 2–3 gives 1, and 4 or more gives 2.
                    int hasteLvl = (cap >= 4) ? 2 : (cap >= 2) ? 1 : (cap >= 1) ? 0 : -1;
                    if (hasteLvl >= 0) player.m_7292_(new MobEffectInstance(MobEffects.f_19598_, 200, hasteLvl, false, false, false));
                }
            }
        }
    }

    @SubscribeEvent
    public static void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
        Player player = event.getEntity();
        if (player.m_9236_().m_5776_()) return;
        CompoundTag data = player.getPersistentData();
        // gameTime comes from m_46467_ and is the base for every cooldown below. Its values are
        // ticks, as the later division by 20 into seconds shows.
        long gameTime = player.m_9236_().m_46467_();

        // СПОСОБНОСТЬ ЛЬВА: СКОРОСТЬ ПО ПКМ ЧЕРЕЗ МЕЧ
        if (event.getItemStack().m_41720_() instanceof SwordItem && data.m_128451_("TelescopeConst_ID_1") >= 6) {
            long lastUsed = data.m_128454_("LeoAbilityTime");
            // Cooldown is 12000 ticks (600 seconds), and the time is stored only on success, so
            // clicks during the cooldown don't extend it. Example: a last use at 1000 and a click
            // at 7000 give (13000 - 7000) / 20 = 300 seconds left. Integer division rounds down,
            // so fewer than 20 ticks left reads as 0.
            if (gameTime > lastUsed + 12000) {
                data.m_128356_("LeoAbilityTime", gameTime);
                player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 400, 1));
                player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_12563_, SoundSource.PLAYERS, 0.5F, 2.0F);
                player.m_5661_(Component.m_237113_("§eЛев дарует вам свою скорость!"), true);
            } else {
                long left = (lastUsed + 12000 - gameTime) / 20;
                player.m_5661_(Component.m_237113_("§cСпособность Льва перезаряжается... (" + left + " сек)"), true);
            }
        }

        // СПОСОБНОСТЬ КОЗЕРОГА: ДОБЫЧА 3х3 ПО ПКМ КИРКОЙ
        if (event.getItemStack().m_41720_() instanceof PickaxeItem && data.m_128451_("TelescopeConst_ID_2") >= 5) {
            long lastUsed = data.m_128454_("CapAbilityTime");
            // Success stamps two times: the cooldown start, and an end time 400 ticks later.
            // onBlockBreak runs its 3x3 only while that end time is greater than the current game
            // time.
            if (gameTime > lastUsed + 6000) { // 5 минут КД
                data.m_128356_("CapAbilityTime", gameTime);
                data.m_128356_("Cap3x3EndTime", gameTime + 400); // Активен 20 сек
                player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_11860_, SoundSource.PLAYERS, 0.5F, 2.0F);
                player.m_5661_(Component.m_237113_("§bКирка заряжена мощью Козерога на 20 секунд!"), true);
            } else {
                long left = (lastUsed + 6000 - gameTime) / 20;
                player.m_5661_(Component.m_237113_("§cСпособность Козерога перезаряжается... (" + left + " сек)"), true);
            }
        }
    }

    @SubscribeEvent
    public static void onHarvestCheck(PlayerEvent.HarvestCheck event) {
        // Applies only to the two listed blocks, only with a TelescopeConst_ID_2 count of 3 or
        // more, and only when the m_21205_ stack passes m_41619_. It lets the block count as
        // harvestable; onBreakSpeed uses the same condition.
        if ((event.getTargetBlock().m_60713_(Blocks.f_50069_) || event.getTargetBlock().m_60713_(Blocks.f_50652_))
                && event.getEntity().getPersistentData().m_128451_("TelescopeConst_ID_2") >= 3
                && event.getEntity().m_21205_().m_41619_()) {
            event.setCanHarvest(true);
        }
    }

    @SubscribeEvent
    public static void onBreakSpeed(PlayerEvent.BreakSpeed event) {
        if ((event.getState().m_60713_(Blocks.f_50069_) || event.getState().m_60713_(Blocks.f_50652_))
                && event.getEntity().getPersistentData().m_128451_("TelescopeConst_ID_2") >= 3
                && event.getEntity().m_21205_().m_41619_()) {
            // Example: an original speed of 1.0 becomes 6.0, because the speed is multiplied, not
            // replaced.
            event.setNewSpeed(event.getOriginalSpeed() * 6.0F);
        }
    }

    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        ServerPlayer serverPlayer = (ServerPlayer) event.getPlayer();
        if (serverPlayer == null || serverPlayer.m_9236_().m_5776_()) return;

        CompoundTag data = serverPlayer.getPersistentData();
        // The 3x3 only runs inside the window set by the pickaxe ability; outside it, a break is
        // left untouched.
        if (data.m_128454_("Cap3x3EndTime") > serverPlayer.m_9236_().m_46467_()) {
            // Is3x3Mining is set before the neighbours are broken and cleared afterwards. Any
            // BreakEvent handled in between returns here, so the neighbours' breaks don't each
            // start another 3x3.
            if (data.m_128471_("Is3x3Mining")) return;

            data.m_128379_("Is3x3Mining", true);
            // The face comes from a fresh ray cast of reach 5 from the player, not from the event.
            // If that cast hits no block, no neighbours break, but the flag is still cleared
            // below.
            HitResult hit = serverPlayer.m_19907_(5.0D, 0.0F, false);
            if (hit.m_6662_() == HitResult.Type.BLOCK) {
                BlockHitResult blockHit = (BlockHitResult) hit;
                Direction face = blockHit.m_82434_();
                BlockPos center = event.getPos();

                // x and y are offsets in the plane of the hit face: an UP or DOWN face spreads
                // over x and z, NORTH or SOUTH over x and y, and EAST or WEST over z and y.
                // Example: a NORTH face with x=1 and y=-1 gives the center offset (1, -1, 0).
                for (int x = -1; x <= 1; x++) {
                    for (int y = -1; y <= 1; y++) {
                        BlockPos targetPos = center;
                        if (face == Direction.UP || face == Direction.DOWN) targetPos = center.m_7918_(x, 0, y);
                        else if (face == Direction.NORTH || face == Direction.SOUTH) targetPos = center.m_7918_(x, y, 0);
                        else if (face == Direction.EAST || face == Direction.WEST) targetPos = center.m_7918_(0, y, x);

                        // The centre block is left to the event that triggered this call, and an
                        // unbreakable neighbour (destroy speed below 0, as bedrock) is left alone.
                        if (!targetPos.equals(center) && serverPlayer.m_9236_().m_8055_(targetPos).m_60800_(serverPlayer.m_9236_(), targetPos) >= 0) {
                            serverPlayer.f_8941_.m_9280_(targetPos); // Ломка через игровой режим игрока
                        }
                    }
                }
            }
            // Clearing the flag lets the next break the player starts inside the window run its
            // own 3x3.
            data.m_128379_("Is3x3Mining", false);
        }
    }

    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        Player original = event.getOriginal();
        Player clone = event.getEntity();

        // Copies TelescopeConst_ID_0 to TelescopeConst_ID_2 only when the original has the key, so
        // a missing key stays missing on the clone instead of being written as 0.
        for (int i = 0; i < 3; i++) {
            String key = "TelescopeConst_ID_" + i;
            if (original.getPersistentData().m_128441_(key)) {
                clone.getPersistentData().m_128405_(key, original.getPersistentData().m_128451_(key));
            }
        }

        int ursaLevel = clone.getPersistentData().m_128451_("TelescopeConst_ID_0");
        if (ursaLevel > 0) {
            // The bonus adds up by threshold: level 3 gives 1+1+2 = 4, and level 7 or more gives
            // 1+1+2+3+3+4+6 = 20.
            double bonusHealth = 0;
            if (ursaLevel >= 1) bonusHealth += 1;
            if (ursaLevel >= 2) bonusHealth += 1;
            if (ursaLevel >= 3) bonusHealth += 2;
            if (ursaLevel >= 4) bonusHealth += 3;
            if (ursaLevel >= 5) bonusHealth += 3;
            if (ursaLevel >= 6) bonusHealth += 4;
            if (ursaLevel >= 7) bonusHealth += 6;

            AttributeInstance maxHealth = clone.m_21051_(Attributes.f_22276_);
            if (maxHealth != null) {
                // The modifier has a fixed UUID and adds bonusHealth as a flat ADDITION. It is
                // applied to the new player on each clone, and m_5634_ then receives the same
                // amount.
                maxHealth.m_22125_(new AttributeModifier(UUID.fromString("c0759020-0081-4ba2-8a9d-5eb6cb50a631"), "Constellation Health", bonusHealth, AttributeModifier.Operation.ADDITION));
                clone.m_5634_((float) bonusHealth);
            }
        }
    }
}
