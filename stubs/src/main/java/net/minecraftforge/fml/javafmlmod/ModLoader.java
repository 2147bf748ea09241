// Stand-in for Forge 47's mod loading, not Forge: the host's part of loading the mod. It reads the
// mod id from META-INF/mods.toml, finds the @Mod class and the @Mod.EventBusSubscriber classes in
// the folder or jar that holds it, constructs the mod on a fresh mod bus, subscribes the
// subscribers, posts the registry events and registers the client commands.
package net.minecraftforge.fml.javafmlmod;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.Util;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraftforge.client.event.RegisterClientCommandsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

public final class ModLoader {
    public final IEventBus modBus = new EventBus();
    public final IForgeRegistry<CreativeModeTab> creativeModeTabs = new ForgeRegistry<>(Registries.f_279569_);
    /** The client's commands, kept so that the host can run what the player types. */
    public final CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();
    public final Object mod;

    /** Loads the mod on the classpath, as the game does when it starts. */
    public ModLoader() throws Exception {
        ClassLoader classLoader = ModLoader.class.getClassLoader();
        Path modsToml = Util.resourcePath(classLoader.getResource("META-INF/mods.toml"));
        Matcher modId = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(Files.readString(modsToml));
        if (!modId.find()) throw new IllegalStateException("No modId in " + modsToml);
        String id = modId.group(1);

        Path root = modsToml.getParent().getParent();
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                String name = root.relativize(file).toString().replace('\\', '/').replace('/', '.');
                classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, classLoader));
            }
        }
        Class<?> modClass = classes.stream()
                .filter(c -> c.isAnnotationPresent(Mod.class) && c.getAnnotation(Mod.class).value().equals(id))
                .findFirst().orElseThrow(() -> new IllegalStateException("No @Mod(\"" + id + "\") class"));

        FMLJavaModLoadingContext.current = new FMLJavaModLoadingContext(modBus);
        mod = modClass.getConstructor().newInstance();
        for (Class<?> type : classes) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber != null && subscriber.modid().equals(id)) {
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
            }
        }
        for (IForgeRegistry<?> registry : List.of(ForgeRegistries.BLOCKS, ForgeRegistries.ITEMS, ForgeRegistries.SOUND_EVENTS, creativeModeTabs)) {
            modBus.post(new RegisterEvent(registry));
        }
        MinecraftForge.EVENT_BUS.post(new RegisterClientCommandsEvent(commands));
    }
}
