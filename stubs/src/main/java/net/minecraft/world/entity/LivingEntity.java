// Stand-in for the game (Minecraft 1.20.1), not the game: health, max health, effects, held item.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    private final AttributeInstance maxHealth = new AttributeInstance(Attributes.f_22276_);
    private final Map<MobEffect, MobEffectInstance> effects = new HashMap<>();
    private float health = 20.0F;
    /** Set by the host: the item in the main hand. */
    public ItemStack mainHandItem = new ItemStack(Items.f_41852_);

    protected LivingEntity(Level level) { super(level); }

    public AttributeInstance m_21051_(Attribute attribute) {
        // Only max health exists here; the game's living entities carry more attributes.
        return attribute == Attributes.f_22276_ ? maxHealth : null;
    }

    public boolean m_7292_(MobEffectInstance effect) {
        // Replaces any current effect; the game merges with it instead.
        effects.put(effect.m_19544_(), effect);
        return true;
    }

    public MobEffectInstance m_21124_(MobEffect effect) { return effects.get(effect); }

    public boolean m_21023_(MobEffect effect) { return effects.containsKey(effect); }

    public ItemStack m_21205_() { return mainHandItem; }

    /**
     * Heals at zero health too, unlike the game.
     */
    public void m_5634_(float amount) { m_21153_(health + amount); }

    public float m_21223_() { return health; }

    public float m_21233_() { return (float) maxHealth.m_22135_(); }

    public void m_21153_(float health) { this.health = Math.max(0.0F, Math.min(health, m_21233_())); }
}
