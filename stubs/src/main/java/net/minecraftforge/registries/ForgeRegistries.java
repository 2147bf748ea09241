// Stand-in for Forge 47, not Forge: the registries the mod names.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

/**
 * Only these three registries exist here, unlike Forge's full set.
 */
public class ForgeRegistries {
    public static final IForgeRegistry<Block> BLOCKS = create("block");
    public static final IForgeRegistry<Item> ITEMS = create("item");
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = create("sound_event");

    private static <V> IForgeRegistry<V> create(String name) {
        return new ForgeRegistry<>(new ResourceKey<>(new ResourceLocation("minecraft", name)));
    }
}
