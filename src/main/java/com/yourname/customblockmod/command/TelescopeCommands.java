/*
 * Registers two client-side subcommands under "customblockmod", each taking an integer "id", that
 * reset stored telescope progress for one constellation. Both branches follow the same order:
 * TelescopeScreen.loadProgress, then change the static arrays of TelescopeScreen at the id, then
 * TelescopeScreen.saveProgress, then a chat reply. Loading first makes the change apply to the
 * saved state, not whatever the screen last held.
 */
package com.yourname.customblockmod.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.yourname.customblockmod.client.TelescopeScreen;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.event.RegisterClientCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Subscribes on the FORGE bus, where RegisterClientCommandsEvent is posted.
 */
@Mod.EventBusSubscriber(modid = "customblockmod", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class TelescopeCommands {

    @SubscribeEvent
    public static void onClientCommandRegister(RegisterClientCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();

        dispatcher.register(Commands.m_82127_("customblockmod")

                .then(Commands.m_82127_("reset_upgrade")
                        .then(Commands.m_82129_("id", IntegerArgumentType.integer())
                                .executes(context -> {
                                    int id = IntegerArgumentType.getInteger(context, "id");

                                    // Only ids 0, 1 and 2 change anything; any other id, such as 3
                                    // or -1, skips the reset and the reply, and the command still
                                    // returns 1.
                                    if (id >= 0 && id < 3) {
                                        TelescopeScreen.loadProgress();
                                        TelescopeScreen.constellationUpgrades[id] = 0;
                                        TelescopeScreen.saveProgress();

                                        context.getSource().m_288197_(
                                                () -> Component.m_237113_("§aПрокачка созвездия " + id + " сброшена!"),
                                                false
                                        );
                                    }
                                    // The command reports 1 whether or not the id was in range.
                                    return 1;
                                })
                        )
                )

                .then(Commands.m_82127_("reset_constellation")
                        .then(Commands.m_82129_("id", IntegerArgumentType.integer())
                                .executes(context -> {
                                    int id = IntegerArgumentType.getInteger(context, "id");

                                    // Same range as reset_upgrade, so the three arrays are indexed
                                    // only at 0 to 2.
                                    if (id >= 0 && id < 3) {
                                        TelescopeScreen.loadProgress();
                                        // A full reset clears all three per-constellation values,
                                        // the completion flag, the current index and the upgrade
                                        // level, before one save writes them together.
                                        TelescopeScreen.completedConstellations[id] = false;
                                        TelescopeScreen.currentIndices[id] = 0;
                                        TelescopeScreen.constellationUpgrades[id] = 0; // Сбрасываем и апгрейд тоже

                                        TelescopeScreen.saveProgress();

                                        context.getSource().m_288197_(
                                                () -> Component.m_237113_("§aСозвездие " + id + " полностью сброшено!"),
                                                false
                                        );
                                    }
                                    return 1;
                                })
                        )
                )
        );
    }
}
