/*
 * Holds the mod's item deferred register, namespaced "customblockmod"; no items are added here, so
 * only register needs calling.
 */
package com.yourname.customblockmod.item;

import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

public class ModItems {
    // Регистрируем предметы, используя DeferredRegister.
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "customblockmod");

    public static void register(IEventBus eventBus) {
        // Регистрируем DeferredRegister на шине событий.
        ITEMS.register(eventBus);
    }
}
