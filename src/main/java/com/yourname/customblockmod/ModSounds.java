/*
 * Registers one sound event, SPACE_MUSIC, under the customblockmod namespace through a deferred
 * register. SPACE_MUSIC only resolves after register has handed SOUND_EVENTS to a bus and that bus
 * has run registration.
 */
package com.yourname.customblockmod;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModSounds {
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS =
            DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "customblockmod");

    /**
     * The registry name and the resource location passed to m_262824_ both use space_music, so a
     * rename has to change both.
     */
    public static final RegistryObject<SoundEvent> SPACE_MUSIC = SOUND_EVENTS.register("space_music", () ->
            SoundEvent.m_262824_(new ResourceLocation("customblockmod", "space_music")));

    public static void register(IEventBus eventBus) {
        SOUND_EVENTS.register(eventBus);
    }
}
