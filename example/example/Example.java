/*
 * Runs the telescope mod end to end in one process and prints each result. It builds a client
 * level and a server level at night with a player on each, loads the mod, then places the
 * telescope on both levels and uses it from each side, first under a stone roof and then under
 * open sky. The star map that the client side opens is then driven by scripted drags, presses and
 * renders. The progress file in the game directory is read back after each step that writes it,
 * and the run ends with a typed mod command.
 */
package example;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import com.yourname.customblockmod.block.ModBlocks;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.fml.javafmlmod.ModLoader;

/**
 * The README's start. It plays the game's part, through the stand-in in stubs/: a client with a
 * singleplayer world at night, the mod loaded as the game loads it, a telescope placed and used,
 * Ursa Major drawn on the star map, its first upgrade bought and a typed command run.
 */
public class Example {
    // Ursa Major's points, as the star map places them around the screen's centre once panned there.
    private static final int[][] URSA_MAJOR = {{-150, -50}, {-80, -60}, {-20, -20}, {40, 20}, {35, 80}, {120, 100}, {140, 40}};
    /**
     * Gives the order in which the points are joined: seven segments, the last going from point 6
     * back to point 3 to close the loop.
     */
    private static final int[] URSA_MAJOR_PATH = {0, 1, 2, 3, 4, 5, 6, 3};

    public static void main(String[] args) throws Exception {
        File gameDirectory = new File("target/example-game");
        gameDirectory.mkdirs();
        // Progress is kept per world in a file named after the singleplayer world, with the space
        // in "Example World" turned to an underscore. Deleting it first makes each run start with
        // nothing drawn.
        File progress = new File(gameDirectory, "telescope_data_Example_World.txt");
        progress.delete();

        Minecraft minecraft = new Minecraft(gameDirectory, 854, 480);
        ClientLevel clientLevel = new ClientLevel();
        Level serverLevel = new Level(false);
        // Day time 14000 lies inside the night window of 13000 to 23500, which the map needs
        // before it will open.
        clientLevel.dayTime = serverLevel.dayTime = 14000;
        LocalPlayer player = new LocalPlayer(clientLevel);
        ServerPlayer serverPlayer = new ServerPlayer(serverLevel);
        minecraft.f_91073_ = clientLevel;
        minecraft.f_91074_ = player;
        minecraft.singleplayerServer = new IntegratedServer(() -> "Example World", serverPlayer);

        ModLoader loader = new ModLoader();
        System.out.println("Loaded " + loader.mod.getClass().getName());

        Block telescope = ModBlocks.CUSTOM_BLOCK.get();
        BlockPos pos = new BlockPos(0, 64, 0);
        // A stone block ten above the telescope stands in the column of sky that must be clear.
        BlockPos roof = pos.m_7918_(0, 10, 0);
        place(clientLevel, serverLevel, pos, telescope);
        place(clientLevel, serverLevel, roof, Blocks.f_50069_);
        System.out.println("Right-click under a roof:");
        use(telescope, clientLevel, pos, player);
        use(telescope, serverLevel, pos, serverPlayer);
        // The view is blocked, so no screen is expected here, and only the server side reports
        // why.
        System.out.println("  screen: " + minecraft.f_91080_);

        // Air replaces the stone roof on both levels, which clears the sky.
        place(clientLevel, serverLevel, roof, Blocks.f_50016_);
        System.out.println("Right-click under open sky at day time 14000:");
        use(telescope, clientLevel, pos, player);
        use(telescope, serverLevel, pos, serverPlayer);
        Screen map = minecraft.f_91080_;
        System.out.println("  screen: " + map.getClass().getSimpleName());
        // Fifteen frames outlast the opening animation, which the tests let run for 13 frames.
        render(map, 15);

        System.out.println("Pan to Ursa Major and draw it:");
        // A drag by (-500, -500) from the start brings Ursa Major's centre (500, 500) to the
        // screen centre (427, 240), which is half of 854 by 480.
        map.m_7979_(427, 240, 0, -500, -500);
        map.m_6375_(427 + URSA_MAJOR[0][0], 240 + URSA_MAJOR[0][1], 0);
        for (int i = 1; i < URSA_MAJOR_PATH.length; i++) {
            int[] point = URSA_MAJOR[URSA_MAJOR_PATH[i]];
            map.m_7979_(427 + point[0], 240 + point[1], 0, 0, 0);
        }
        map.m_6348_(0, 0, 0);
        System.out.println("  progress file: " + Files.readAllLines(progress.toPath()));
        render(map, 70);

        System.out.println("Buy the first upgrade with 30 levels:");
        player.f_36078_ = serverPlayer.f_36078_ = 30;
        // The first upgrade's button sits 28 pixels above the constellation's first point. With 30
        // levels the 15-level cost can be paid, which should leave the server player 15.
        map.m_6375_(427 + URSA_MAJOR[0][0], 240 + URSA_MAJOR[0][1] - 28, 0);
        System.out.println("  progress file: " + Files.readAllLines(progress.toPath()));
        System.out.println("  server player: " + serverPlayer.f_36078_ + " levels, TelescopeConst_ID_0 = "
                + serverPlayer.getPersistentData().m_128451_("TelescopeConst_ID_0") + ", max health " + serverPlayer.m_21233_());

        // This starts the close. The 15 frames after it carry the closing animation past its 13th
        // frame, and the screen is cleared then.
        map.m_7379_();
        render(map, 15);
        System.out.println("Closed: screen " + minecraft.f_91080_);

        System.out.println("Type: customblockmod reset_upgrade 0");
        // The command runs with the client player as its source, and the progress file is printed
        // afterwards to show what it did.
        loader.commands.execute("customblockmod reset_upgrade 0", new CommandSourceStack(player));
        System.out.println("  progress file: " + Files.readAllLines(progress.toPath()));
    }

    private static void place(Level clientLevel, Level serverLevel, BlockPos pos, Block block) {
        // Each change is made on both levels so that the client and server sides see the same
        // blocks.
        for (Level level : List.of(clientLevel, serverLevel)) level.m_7731_(pos, block.m_49966_(), 3);
    }

    private static void use(Block block, Level level, BlockPos pos, Player player) {
        // Prints which side ran the use, followed by the interaction result it returned.
        System.out.println("  " + (level.m_5776_() ? "client" : "server") + ": "
                + block.m_6227_(level.m_8055_(pos), level, pos, player, InteractionHand.MAIN_HAND, new BlockHitResult(Direction.UP)));
    }

    private static void render(Screen screen, int frames) {
        for (int i = 0; i < frames; i++) screen.m_88315_(new GuiGraphics(), 427, 240, 0);
    }
}
