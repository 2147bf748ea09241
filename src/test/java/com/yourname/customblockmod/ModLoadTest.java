/*
 * Checks that loading the mod puts the telescope block, its item, the space music sound and the
 * telescope tab into their registries. It also checks that the tab lists exactly the telescope,
 * with the telescope as its icon and "Telescope" as its title.
 */
package com.yourname.customblockmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.nio.file.Path;
import java.util.List;

import com.yourname.customblockmod.block.ModBlocks;
import com.yourname.customblockmod.block.TelescopeBlock;
import com.yourname.customblockmod.item.ModCreativeModeTabs;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;

class ModLoadTest {
    @TempDir
    Path directory;

    @Test
    void loadingRegistersTheTelescopeItsItemSoundAndTab() throws Exception {
        // Creating a Game loads the mod once per test run; the Game object itself is not used
        // afterwards.
        new Game(directory);
        ResourceLocation telescope = new ResourceLocation("customblockmod", "custom_block");
        Block block = ForgeRegistries.BLOCKS.getValue(telescope);
        assertInstanceOf(TelescopeBlock.class, block);
        Item item = ForgeRegistries.ITEMS.getValue(telescope);
        assertInstanceOf(BlockItem.class, item);
        // The block's item must be the very item registered under the same name.
        assertSame(item, block.m_5456_());
        ResourceLocation music = new ResourceLocation("customblockmod", "space_music");
        assertSame(ModSounds.SPACE_MUSIC.get(), ForgeRegistries.SOUND_EVENTS.getValue(music));
        assertEquals(music, ModSounds.SPACE_MUSIC.get().m_11660_());
        // The creative tab registry is reached through the loader rather than through
        // ForgeRegistries.
        assertSame(ModCreativeModeTabs.TELESCOPE_TAB.get(), Game.loader().creativeModeTabs.getValue(new ResourceLocation("customblockmod", "telescope_tab")));
    }

    @Test
    void theTabShowsTheTelescopeWithItsIconAndTitle() throws Exception {
        new Game(directory);
        CreativeModeTab tab = ModCreativeModeTabs.TELESCOPE_TAB.get();
        // The contents are built first, because the display items read below come from that build.
        tab.m_269498_(new CreativeModeTab.ItemDisplayParameters());
        Item telescope = ModBlocks.CUSTOM_BLOCK.get().m_5456_();
        assertEquals(List.of(telescope), tab.m_261235_().stream().map(ItemStack::m_41720_).toList());
        assertSame(telescope, tab.m_40787_().m_41720_());
        assertEquals("Telescope", tab.m_40786_().getString());
    }
}
