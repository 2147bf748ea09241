/*
 * Sets up the mod's network channel and its single message, the constellation upgrade packet,
 * which goes from client to server through sendToServer.
 */
package com.yourname.customblockmod.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class ModMessages {
    private static final String PROTOCOL_VERSION = "1";

    /**
     * Each side accepts a peer only if that peer's protocol string equals "1", so changing the
     * string makes peers holding the old value refuse each other.
     */
    public static final SimpleChannel INSTANCE = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("customblockmod", "messages"),
            () -> PROTOCOL_VERSION, PROTOCOL_VERSION::equals, PROTOCOL_VERSION::equals);

    public static void register() {
        // Message id 0 is play-to-server only, and its handler runs on the main thread. register
        // must have run before sendToServer is used.
        INSTANCE.messageBuilder(UpgradeConstellationC2SPacket.class, 0, NetworkDirection.PLAY_TO_SERVER)
                .decoder(UpgradeConstellationC2SPacket::new)
                .encoder(UpgradeConstellationC2SPacket::toBytes)
                .consumerMainThread(UpgradeConstellationC2SPacket::handle)
                .add();
    }

    public static <MSG> void sendToServer(MSG message) {
        INSTANCE.sendToServer(message);
    }
}
