/*
 * Serves as the mod entry point: on construction it registers items, blocks, sounds and creative
 * tabs on the mod event bus, then sets up the network messages.
 */
package com.yourname.customblockmod;

import com.yourname.customblockmod.block.ModBlocks;
import com.yourname.customblockmod.item.ModCreativeModeTabs;
import com.yourname.customblockmod.item.ModItems;
import com.yourname.customblockmod.network.ModMessages;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod("customblockmod")
public class CustomBlockMod {
    public CustomBlockMod() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        ModItems.register(modEventBus);
        ModBlocks.register(modEventBus);
        ModSounds.register(modEventBus);
        ModCreativeModeTabs.register(modEventBus);
        // The message channel is set up here, at construction, before any packet can be sent.
        ModMessages.register();
    }
}
