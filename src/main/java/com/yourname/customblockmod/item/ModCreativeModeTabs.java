/*
 * Declares one creative tab, "telescope_tab", through a deferred register, shown with
 * ModBlocks.CUSTOM_BLOCK as its icon and holding that block as its only entry; register must be
 * called with an event bus for the tab to take effect.
 */
package com.yourname.customblockmod.item;

import com.yourname.customblockmod.block.ModBlocks;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class ModCreativeModeTabs {
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.f_279569_, "customblockmod");

    /**
     * The block is read through suppliers, so ModBlocks.CUSTOM_BLOCK.get() runs only when the tab
     * is built, not when this class loads.
     */
    public static final RegistryObject<CreativeModeTab> TELESCOPE_TAB = CREATIVE_MODE_TABS.register("telescope_tab",
            () -> CreativeModeTab.builder()
                    .m_257737_(() -> new ItemStack(ModBlocks.CUSTOM_BLOCK.get()))
                    .m_257941_(Component.m_237115_("creativetab.telescope_tab"))
                    .m_257501_((parameters, output) -> {
                        output.m_246326_(ModBlocks.CUSTOM_BLOCK.get());
                    })
                    .m_257652_());

    public static void register(IEventBus eventBus) {
        CREATIVE_MODE_TABS.register(eventBus);
    }
}
