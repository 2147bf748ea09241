/*
 * Declares the telescope block in the mod's block register and its block item in the items
 * register. register hooks only the block register onto the mod event bus.
 */
package com.yourname.customblockmod.block;

import com.yourname.customblockmod.item.ModItems;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModBlocks {
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "customblockmod");

    /**
     * The supplier runs only when the block registry fills, so CUSTOM_BLOCK.get() yields the
     * TelescopeBlock only after registration.
     */
    public static final RegistryObject<Block> CUSTOM_BLOCK = BLOCKS.register("custom_block",
            () -> new TelescopeBlock(BlockBehaviour.Properties.m_284310_().m_60978_(2.0F).m_60955_()));

    // The creative tab shows blocks through their items.
    public static final RegistryObject<Item> CUSTOM_BLOCK_ITEM = ModItems.ITEMS.register("custom_block",
            () -> new BlockItem(CUSTOM_BLOCK.get(), new Item.Properties()));

    /**
     * Only blocks are hooked here. The block item belongs to ModItems.ITEMS and is hooked through
     * ModItems.register.
     */
    public static void register(IEventBus eventBus) {
        BLOCKS.register(eventBus);
    }
}
