// Stand-in for Forge 47, not Forge: a registry kept as a map by name.
package net.minecraftforge.registries;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final ResourceKey<Registry<V>> key;
    private final Map<ResourceLocation, V> values = new HashMap<>();

    public ForgeRegistry(ResourceKey<Registry<V>> key) { this.key = key; }

    @Override
    public ResourceKey<Registry<V>> getRegistryKey() { return key; }

    /**
     * A name registered twice just replaces its value in this stub, whereas Forge rejects
     * duplicate names.
     */
    @Override
    public void register(ResourceLocation name, V value) { values.put(name, value); }

    @Override
    public V getValue(ResourceLocation name) { return values.get(name); }
}
