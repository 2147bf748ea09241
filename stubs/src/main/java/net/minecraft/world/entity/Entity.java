// Stand-in for the game (Minecraft 1.20.1 with Forge 47), not the game: an entity's level, place,
// ticks, Forge's persistent data, what it looks at and what it is told.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;

public abstract class Entity {
    public int f_19797_;
    /** Set by the host: where the entity stands and what its view ray hits. */
    public BlockPos position = new BlockPos(0, 0, 0);
    public HitResult lookingAt = new HitResult() {
        @Override
        public Type m_6662_() { return Type.MISS; }
    };
    /** What the entity was told, as text, in order; each is printed too. */
    public final List<String> messages = new ArrayList<>();
    private final Level level;
    private final CompoundTag persistentData = new CompoundTag();

    protected Entity(Level level) { this.level = level; }

    public Level m_9236_() { return level; }

    public BlockPos m_20183_() { return position; }

    public HitResult m_19907_(double distance, float partialTick, boolean hitFluids) { return lookingAt; }

    public void m_213846_(Component message) {
        messages.add(message.getString());
        System.out.println("[" + getClass().getSimpleName() + "] " + message.getString());
    }

    public CompoundTag getPersistentData() { return persistentData; }
}
