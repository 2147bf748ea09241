// Stand-in for the game (Minecraft 1.20.1), not the game: experience levels and messages.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    public int f_36078_;

    protected Player(Level level) { super(level); }

    public void m_6749_(int levels) { f_36078_ = Math.max(0, f_36078_ + levels); }

    public void m_5661_(Component message, boolean actionBar) { m_213846_(message); }
}
