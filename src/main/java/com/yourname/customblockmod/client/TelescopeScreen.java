/*
 * Full-screen star map that the player pans by dragging and zooms with the wheel; three
 * constellations on it are traced point by point, and once traced they unlock per-point upgrades
 * bought with a click. Setup loads per-world progress from a text file into three static arrays
 * indexed by constellation id. It then builds the constellations from those arrays and scatters
 * fresh random nebulae, stars and asteroids over an 11000-unit square, but it refuses to stay open
 * outside a window of the level's time value. Each render call advances the open or close
 * animation and draws the scene under a pose scaled by zoom and animation. It then draws
 * screen-space overlays and, last, any tooltip text collected during that frame. Mouse handlers
 * map screen positions back into the same unscaled space to advance tracing, jump from the side
 * menu and buy upgrades, write each change through saveProgress, and send purchases to the server
 * as a packet.
 */
package com.yourname.customblockmod.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.math.Axis;
import com.yourname.customblockmod.ModSounds;
import com.yourname.customblockmod.network.ModMessages;
import com.yourname.customblockmod.network.UpgradeConstellationC2SPacket;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.joml.Matrix4f;

/**
 * Per-instance fields hold view, animation and generated scenery; only the three static arrays
 * outlive an instance, and they are the single source that loadProgress fills and saveProgress
 * writes.
 */
public class TelescopeScreen extends Screen {

    /**
     * Logical map point shown at the screen centre; dragging clamps it to ±MAX_SCROLL, while menu
     * jumps and glides assign it without that clamp.
     */
    private double scrollX = 0;
    private double scrollY = 0;
    private final double MAX_SCROLL = 3500;
    /**
     * Clamped to 0.45..3.5 by the wheel handler and multiplied by the open/close easing to give
     * the scale factor s used everywhere.
     */
    private float currentZoom = 1.0f;
    /**
     * These lists are rebuilt from an unseeded Random on every setup, so the sky differs each time
     * the screen opens.
     */
    private final List<Star> backgroundStars = new ArrayList<>();
    private final List<Asteroid> edgeAsteroids = new ArrayList<>(); // Asteroidi al bordo
    private final List<Nebula> nebulas = new ArrayList<>();

    /**
     * Slot i belongs to the constellation whose id is i (0, 1, 2): whether it is traced, how many
     * path segments are drawn, and how many point upgrades are bought (0..points.size()).
     */
    public static final boolean[] completedConstellations = new boolean[3];
    public static final int[] currentIndices = new int[3];
    public static final int[] constellationUpgrades = new int[3];

    private final List<ConstellationDef> constellations = new ArrayList<>();
    /**
     * The constellation whose line is being dragged; set together with isDraggingLine on press and
     * cleared on release or completion.
     */
    private ConstellationDef activeConstellation = null;

    /**
     * Fixed logical centres of the scenery objects; the star generator leaves empty discs around
     * all but the Milky Way.
     */
    private final float MOON_X = 1500f, MOON_Y = -1500f;
    private final float SATURN_X = -1200f, SATURN_Y = 1200f;
    private final float COMET_X = -2500f, COMET_Y = -2500f;
    private final float VOYAGER_X = 3000f, VOYAGER_Y = 3000f;
    private final float MILKYWAY_X = -1000f, MILKYWAY_Y = -1000f; // Via Lattea

    private boolean isDraggingLine = false;
    private SimpleSoundInstance musicInstance;

    /**
     * frameCounter counts render calls, not ticks; a shooting star spawns when it reaches 900 with
     * none active, and the spawn resets it to 0.
     */
    private ShootingStarUI currentShootingStar = null;
    private int frameCounter = 0;

    /**
     * animProgress moves 0.08 per render call between 0 and 1 and feeds the sine easing of s;
     * isClosing flips its direction.
     */
    private float animProgress = 0f;
    private boolean isClosing = false;
    /**
     * 0 = side panel hidden, 1 = fully out; changed by 0.1 per render call in
     * drawConstellationMenu.
     */
    private float menuSlideProgress = 0f;

    /**
     * When both are non-null, m_86600_ glides the view toward them and nulls them on arrival.
     */
    private Double targetScrollX = null;
    private Double targetScrollY = null;

    /**
     * Each fades by 0.05 per render call toward 1 while its object is hovered and toward 0
     * otherwise, clamped to 0..1.
     */
    private float moonHoverAlpha = 0f, saturnHoverAlpha = 0f, cometHoverAlpha = 0f, voyagerHoverAlpha = 0f, milkywayHoverAlpha = 0f;
    /**
     * Reset before the constellation pass of each render, set by upgrade icons and menu buttons,
     * drawn last so it sits above every layer; lines are split on newlines.
     */
    private String currentFloatingTooltip = null;

    public TelescopeScreen() {
        super(Component.m_237115_("gui.customblockmod.telescope.title"));
    }

    /**
     * Resolves a translation key to its text in the current language via a translatable component.
     */
    private String t(String key) {
        return Component.m_237115_(key).getString();
    }

    /**
     * Same as t, but fills the key's placeholders with args in order.
     */
    private String tArgs(String key, Object... args) {
        return Component.m_237110_(key, args).getString();
    }

    /**
     * Picks one file per world: the integrated server's world name if there is one, else the
     * f_105363_ field of m_91089_, else "default"; every character outside letters, digits and
     * underscore becomes an underscore, so "My World!" gives telescope_data_My_World_.txt inside
     * the f_91069_ directory.
     */
    public static File getSaveFile() {
        Minecraft mc = Minecraft.m_91087_();
        String worldName = "default";
        if (mc.m_91092_() != null) {
            worldName = mc.m_91092_().m_129910_().m_5462_().replaceAll("[^a-zA-Z0-9_]", "_");
        } else if (mc.m_91089_() != null) {
            worldName = mc.m_91089_().f_105363_.replaceAll("[^a-zA-Z0-9_]", "_");
        }
        return new File(mc.f_91069_, "telescope_data_" + worldName + ".txt");
    }

    /**
     * Always zeroes all three slots first, so a missing file means no progress at all.
     */
    public static void loadProgress() {
        for (int i = 0; i < 3; i++) {
            completedConstellations[i] = false;
            currentIndices[i] = 0;
            constellationUpgrades[i] = 0;
        }
        try {
            File file = getSaveFile();
            if (file.exists()) {
                List<String> lines = Files.readAllLines(file.toPath());
                // Line i fills slot i and at most three lines are read; the expected form is
                // "completed,segments[,upgrades]", and a two-field line leaves upgrades at 0.
                for (int i = 0; i < lines.size() && i < 3; i++) {
                    String[] parts = lines.get(i).split(",");
                    // Boolean.parseBoolean gives false for any text other than "true" ignoring
                    // case; a bad number or a missing second field throws, the catch below prints
                    // it, and the loop stops with later slots left at their reset values.
                    completedConstellations[i] = Boolean.parseBoolean(parts[0]);
                    currentIndices[i] = Integer.parseInt(parts[1]);
                    if (parts.length > 2) {
                        constellationUpgrades[i] = Integer.parseInt(parts[2]);
                    }
                }
            }
        } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Rewrites the whole file with three lines such as "true,7,2", one per slot in id order;
     * called after every traced segment, completion and purchase.
     */
    public static void saveProgress() {
        try {
            File file = getSaveFile();
            List<String> lines = new ArrayList<>();
            for (int i = 0; i < 3; i++) lines.add(completedConstellations[i] + "," + currentIndices[i] + "," + constellationUpgrades[i]);
            Files.write(file.toPath(), lines);
        } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Builds the screen state from scratch each time it runs; because it can run again on the same
     * instance, every list and view field is reset before anything is added.
     */
    @Override
    protected void m_7856_() {
        super.m_7856_();
        loadProgress();

        if (this.f_96541_ != null && this.f_96541_.f_91073_ != null) {
            // Only values 13000..23500 of the level's time modulo 24000 keep the screen: 18000
            // continues, while 6000 or 23600 hand null to m_91152_ (the call open() uses to show
            // this screen), show an action-bar message and return before any generation.
            long timeOfDay = this.f_96541_.f_91073_.m_46468_() % 24000;
            if (timeOfDay < 13000 || timeOfDay > 23500) {
                this.f_96541_.m_91152_(null);
                if (this.f_96541_.f_91074_ != null) {
                    this.f_96541_.f_91074_.m_5661_(Component.m_237115_("message.customblockmod.telescope.too_bright"), true);
                }
                return;
            }
        }

        // Without these clears a second setup on the same instance would append a second copy of
        // every star and constellation.
        backgroundStars.clear();
        edgeAsteroids.clear();
        nebulas.clear();
        constellations.clear();
        isDraggingLine = false;
        scrollX = 0; scrollY = 0;
        frameCounter = 0;
        currentShootingStar = null;

        this.animProgress = 0f;
        this.isClosing = false;
        this.menuSlideProgress = 0.0f;
        this.activeConstellation = null;

        this.targetScrollX = null;
        this.targetScrollY = null;
        this.moonHoverAlpha = 0f; this.saturnHoverAlpha = 0f; this.cometHoverAlpha = 0f; this.voyagerHoverAlpha = 0f; this.milkywayHoverAlpha = 0f;
        this.currentZoom = 1.0f;

        Minecraft.m_91087_().m_91106_().m_120367_(SimpleSoundInstance.m_119755_(SoundEvents.f_144231_, 0.65F, 1.0F));
        // A resize sets the screen up again: the track it started before stops first.
        Minecraft.m_91087_().m_91106_().m_120399_(musicInstance);
        // musicInstance is replaced here, so the stop just above always targets the track the
        // previous setup started.
        playMusic();

        // --- COSTELLAZIONI ---
        ConstellationDef dipper = new ConstellationDef(0, t("constellation.customblockmod.ursa_major"), 500, 500);
        // Point coordinates are offsets from the constellation centre (500, 500) in logical units.
        dipper.points.add(new ConstellationPoint(-150, -50)); dipper.points.add(new ConstellationPoint(-80, -60));
        dipper.points.add(new ConstellationPoint(-20, -20)); dipper.points.add(new ConstellationPoint(40, 20));
        dipper.points.add(new ConstellationPoint(35, 80)); dipper.points.add(new ConstellationPoint(120, 100));
        // The path lists point indices in tracing order; 8 entries give 7 segments, and the last
        // one returns to point 3 to close the loop, so completion needs currentIndex to reach
        // path.length - 1 = 7.
        dipper.points.add(new ConstellationPoint(140, 40)); dipper.path = new int[]{0, 1, 2, 3, 4, 5, 6, 3};
        // Cost table shared with the packet class; its entry i is the price of the upgrade on
        // point i.
        dipper.costs = UpgradeConstellationC2SPacket.COSTS[0];
        // Progress comes from the static arrays; a constellation already traced starts with
        // completionAnim 1 so its icons appear without the reveal.
        dipper.currentIndex = currentIndices[0]; dipper.isCompleted = completedConstellations[0];
        if (dipper.isCompleted) dipper.completionAnim = 1.0f;
        constellations.add(dipper);

        ConstellationDef leo = new ConstellationDef(1, t("constellation.customblockmod.leo"), 1500, -1000);
        leo.points.add(new ConstellationPoint(80, -80)); leo.points.add(new ConstellationPoint(40, -60));
        leo.points.add(new ConstellationPoint(30, -20)); leo.points.add(new ConstellationPoint(40, 60));
        leo.points.add(new ConstellationPoint(-120, 50)); leo.points.add(new ConstellationPoint(-40, -20));
        // Six points, 7 path entries, 6 segments; the last segment goes back to point 2.
        leo.path = new int[]{0, 1, 2, 3, 4, 5, 2};
        leo.costs = UpgradeConstellationC2SPacket.COSTS[1];
        leo.currentIndex = currentIndices[1]; leo.isCompleted = completedConstellations[1];
        if (leo.isCompleted) leo.completionAnim = 1.0f;
        constellations.add(leo);

        ConstellationDef capricorn = new ConstellationDef(2, t("constellation.customblockmod.capricorn"), -1500, 800);
        capricorn.points.add(new ConstellationPoint(100, -60)); capricorn.points.add(new ConstellationPoint(0, -40));
        capricorn.points.add(new ConstellationPoint(-100, -50)); capricorn.points.add(new ConstellationPoint(-40, 40));
        // Capricorn's path ends on point 0, closing a ring of 5 segments.
        capricorn.points.add(new ConstellationPoint(40, 80)); capricorn.path = new int[]{0, 1, 2, 3, 4, 0};
        capricorn.costs = UpgradeConstellationC2SPacket.COSTS[2];
        capricorn.currentIndex = currentIndices[2]; capricorn.isCompleted = completedConstellations[2];
        if (capricorn.isCompleted) capricorn.completionAnim = 1.0f;
        constellations.add(capricorn);

        // --- AREA GENERATION ---
        // Area 11000 -> Limits are +/- 5500
        Random random = new Random();
        int areaSize = 11000;

        // 1. NEBULE (40 groups)
        for (int i = 0; i < 40; i++) {
            // Cluster centres fall in -5500..5500 on each axis.
            float clusterX = (random.nextFloat() * areaSize) - areaSize / 2f;
            float clusterY = (random.nextFloat() * areaSize) - areaSize / 2f;
            // Each cluster gets 10..19 puffs within ±250 of its centre, each 80..230 in half-size.
            int puffs = 10 + random.nextInt(10);
            for (int j = 0; j < puffs; j++) {
                float nx = clusterX + (random.nextFloat() - 0.5f) * 500;
                float ny = clusterY + (random.nextFloat() - 0.5f) * 500;
                float size = 80 + random.nextFloat() * 150;
                // Alpha 0.10..0.25; red is either 0.4..0.8 or 0.1..0.3 with even odds, green is
                // always 0, blue 0.6..1.0.
                float a = 0.10f + random.nextFloat() * 0.15f;
                float r = random.nextBoolean() ? 0.4f + random.nextFloat() * 0.4f : 0.1f + random.nextFloat() * 0.2f;
                float b = 0.6f + random.nextFloat() * 0.4f;
                nebulas.add(new Nebula(nx, ny, size, r, 0, b, a));
            }
        }

        // 2. STELLE (40000 stars)
        for (int i = 0; i < 40000; i++) {
            // 40000 candidate positions are drawn; many are discarded below, so the final counts
            // of stars and asteroids vary.
            float x = (random.nextFloat() * areaSize) - areaSize / 2f;
            float y = (random.nextFloat() * areaSize) - areaSize / 2f;

            boolean nearConstellation = false;
            // A candidate within 250 units of any constellation centre is skipped, keeping the
            // traced shapes readable.
            for (ConstellationDef c : constellations) if (Math.hypot(x - c.cx, y - c.cy) < 250) nearConstellation = true;

            // Safe zone per costellazioni e pianeti
            if (nearConstellation ||
                    Math.hypot(x - MOON_X, y - MOON_Y) < 200 ||
                    Math.hypot(x - SATURN_X, y - SATURN_Y) < 180 ||
                    Math.hypot(x - COMET_X, y - COMET_Y) < 150 ||
                    Math.hypot(x - VOYAGER_X, y - VOYAGER_Y) < 150) continue;

            // Random twinkle phase, added to the time term in the render pass so stars do not
            // blink together.
            float t = random.nextFloat() * 1000f;
            float absX = Math.abs(x), absY = Math.abs(y);

            // Band di asteroidi: da +/- 3100 a +/- 5000
            boolean isInEdgeBand = (absX >= 3100 && absX <= 5000) || (absY >= 3100 && absY <= 5000);

            // Band test is per axis: (4000, 0) is in the band; (1000, 2000) is an inner star;
            // (5200, 200) is neither, because |x| exceeds 5000 and the inner branch needs both
            // axes under 3100, so it is dropped.
            if (isInEdgeBand) {
                // In the band, 75% become grey asteroids of size 4..12 and the rest stars of size
                // 2..4; inner stars are 1..2 pixels; both star kinds take layer 0..2.
                if (random.nextFloat() < 0.75f) {
                    edgeAsteroids.add(new Asteroid(x, y, 4.0f + random.nextFloat() * 8.0f));
                } else {
                    backgroundStars.add(new Star(x, y, random.nextInt(3) + 2, random.nextInt(3), t));
                }
            } else if (absX < 3100 && absY < 3100) {
                // Stelle dentro l'area "sicura"
                backgroundStars.add(new Star(x, y, random.nextInt(2) + 1, random.nextInt(3), t));
            }
        }
    }

    /** Client only: the block opens the map through here, so it names no client class itself. */
    public static void open() {
        Minecraft.m_91087_().m_91152_(new TelescopeScreen());
    }

    /**
     * Keeps the instance so m_86600_ can check whether it is still playing and setup and m_7861_
     * can stop it.
     */
    private void playMusic() {
        this.musicInstance = SimpleSoundInstance.m_119755_(ModSounds.SPACE_MUSIC.get(), 1.0F, 0.3f);
        Minecraft.m_91087_().m_91106_().m_120367_(musicInstance);
    }

    @Override
    public void m_86600_() {
        super.m_86600_();
        // A new track starts whenever none is stored or the sound manager's m_120403_ check fails
        // for the stored one, so the music loops.
        if (musicInstance == null || !Minecraft.m_91087_().m_91106_().m_120403_(musicInstance)) playMusic();

        // Glide: each call moves along the straight line to the target at max(15% of the distance,
        // 60) units, so 1000 away moves 150 and 200 away moves 60.
        if (targetScrollX != null && targetScrollY != null) {
            double diffX = targetScrollX - scrollX;
            double diffY = targetScrollY - scrollY;
            double dist = Math.hypot(diffX, diffY);
            // Under 30 units the view snaps to the target; a 60-unit step from 40 away overshoots
            // by 20, and the next call snaps.
            if (dist < 30) {
                scrollX = targetScrollX; scrollY = targetScrollY;
                targetScrollX = null; targetScrollY = null;
            } else {
                double speed = Math.max(dist * 0.15, 60);
                scrollX += (diffX / dist) * speed;
                scrollY += (diffY / dist) * speed;
            }
        }
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        // Each wheel unit changes zoom by 0.2; from 3.4, one step up gives 3.6, clamped to 3.5.
        this.currentZoom += (float)(delta * 0.2f);
        this.currentZoom = Math.max(0.45f, Math.min(3.5f, this.currentZoom));
        float pitch = 1.0f + (float)(Math.random() * 0.2);
        Minecraft.m_91087_().m_91106_().m_120367_(SimpleSoundInstance.m_119755_(SoundEvents.f_144231_, pitch, 0.3F));
        return true;
    }

    /**
     * Only starts the close animation and plays a sound once; the render method does the actual
     * screen change when animProgress reaches 0.
     */
    @Override
    public void m_7379_() {
        if (!isClosing) {
            isClosing = true;
            Minecraft.m_91087_().m_91106_().m_120367_(SimpleSoundInstance.m_119755_(SoundEvents.f_144232_, 0.65F, 1.0F));
        }
    }

    /**
     * Stops the music track when the screen is removed.
     */
    @Override
    public void m_7861_() {
        super.m_7861_();
        Minecraft.m_91087_().m_91106_().m_120399_(musicInstance);
    }

    /**
     * Draw order matters: scaled world layers first, then after the pose pop the aurora, hover
     * boxes, side menu and finally the floating tooltip.
     */
    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Opening climbs 0.08 per call and clamps at 1 after 13 calls; closing falls by 0.08 and,
        // once at or below 0, hands null to m_91152_ and returns without drawing.
        if (isClosing) { animProgress -= 0.08f; if (animProgress <= 0f) { Minecraft.m_91087_().m_91152_(null); return; } }
        else { animProgress += 0.08f; if (animProgress > 1.0f) animProgress = 1.0f; }

        graphics.m_280024_(0, 0, this.f_96543_, this.f_96544_, 0xFF000000, 0xFF000015);

        // IMPORTANT: usa effScrollX per calculare visibilità
        float effScrollX = (float)this.scrollX; float effScrollY = (float)this.scrollY;

        // s = sin(animProgress·π/2)·zoom eases from 0 to the zoom; at animProgress 0.5 and zoom 1,
        // s is about 0.707. animProgress is always above 0 here, so the divisions by s below never
        // divide by zero.
        float s = (float) Math.sin(animProgress * Math.PI / 2) * currentZoom;
        float halfW = this.f_96543_ / 2f; float halfH = this.f_96544_ / 2f;

        // Calcolo area visibile logica con margine
        float maxDistX = halfW / s + 300; float maxDistY = halfH / s + 300;
        float minVisX = halfW - maxDistX; float maxVisX = halfW + maxDistX;
        float minVisY = halfH - maxDistY; float maxVisY = halfH + maxDistY;

        // Scales about the screen centre: move the centre to the origin, scale, move back;
        // everything drawn until the matching pop uses unscaled coordinates.
        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_252880_(halfW, halfH, 0);
        graphics.m_280168_().m_85841_(s, s, 1.0f);
        graphics.m_280168_().m_252880_(-halfW, -halfH, 0);

        frameCounter++;
        long timeMillis = Util.m_137550_();

        // 0. VIA LATTEA (BACKGROUND)
        float rMW_X = MILKYWAY_X - effScrollX + halfW;
        // Logical to unscaled-screen mapping used by every object: position minus scroll plus half
        // the screen size.
        float rMW_Y = MILKYWAY_Y - effScrollY + halfH;
        // The Milky Way is culled with a ±1500 box because its particles spread far beyond its
        // centre.
        if (rMW_X + 1500 >= minVisX && rMW_X - 1500 <= maxVisX && rMW_Y + 1500 >= minVisY && rMW_Y - 1500 <= maxVisY) {
            drawMilkyWay(graphics, rMW_X, rMW_Y);
        }

        // 1. NEBULOSE
        Matrix4f matrix = graphics.m_280168_().m_85850_().m_252922_();
        Tesselator tesselator = Tesselator.m_85913_();
        BufferBuilder builder = tesselator.m_85915_();
        RenderSystem.enableBlend();
        RenderSystem.setShader(GameRenderer::m_172811_);
        // All visible nebula puffs go into one quad batch flushed once by the tesselator call
        // after the loop.
        builder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_);
        for (Nebula n : nebulas) {
            float dx = n.x - effScrollX + halfW;
            float dy = n.y - effScrollY + halfH;
            if (dx + n.size < minVisX || dx - n.size > maxVisX || dy + n.size < minVisY || dy - n.size > maxVisY) continue;

            // Top corners get alpha 0 and bottom corners the puff alpha, so each puff fades out
            // toward its top edge.
            builder.m_252986_(matrix, dx - n.size, dy - n.size, 0).m_85950_(n.r, n.g, n.b, 0.0f).m_5752_();
            builder.m_252986_(matrix, dx - n.size, dy + n.size, 0).m_85950_(n.r, n.g, n.b, n.a).m_5752_();
            builder.m_252986_(matrix, dx + n.size, dy + n.size, 0).m_85950_(n.r, n.g, n.b, n.a).m_5752_();
            builder.m_252986_(matrix, dx + n.size, dy - n.size, 0).m_85950_(n.r, n.g, n.b, 0.0f).m_5752_();
        }
        tesselator.m_85914_();
        RenderSystem.disableBlend();

        // 2. STELLE DI FONDO (con culling)
        for (Star star : backgroundStars) {
            // Parallax: layer 0 moves 0.3 pixels per scroll unit, layer 1 0.7, layer 2 1.1; with
            // scrollX 1000, a layer-0 star at x = 0 sits at -300 + halfW, not -1000 + halfW.
            float speed = star.layer == 0 ? 0.3f : (star.layer == 1 ? 0.7f : 1.1f);
            float drawX = star.x - effScrollX * speed + halfW;
            float drawY = star.y - effScrollY * speed + halfH;

            if (drawX < minVisX || drawX > maxVisX || drawY < minVisY || drawY > maxVisY) continue;

            // Twinkle spans 0.2..1.0 over a 300 ms time base, giving an alpha byte from 51 to 255
            // on white.
            float twinkle = (float)(Math.sin(timeMillis/300.0 + star.timeOffset) * 0.4 + 0.6);
            graphics.m_280509_((int)drawX, (int)drawY, (int)drawX+star.size, (int)drawY+star.size,
                    ((int)(255*twinkle) << 24) | 0xFFFFFF);
        }

        // 3. ASTEROIDI AL BORDO
        for (Asteroid ast : edgeAsteroids) {
            // Asteroids use a single parallax factor of 0.9.
            float drawX = ast.x - effScrollX * 0.9f + halfW;
            float drawY = ast.y - effScrollY * 0.9f + halfH;

            if (drawX < minVisX || drawX > maxVisX || drawY < minVisY || drawY > maxVisY) continue;

            graphics.m_280509_((int)drawX, (int)drawY, (int)drawX + (int)ast.size, (int)drawY + (int)ast.size, 0xFF777777);
        }

        // 4. STELLE CADENTI
        if (currentShootingStar == null && frameCounter >= 900) {
            // Start side: 0 is just above the top edge at a random x, 1 left and 2 right of the
            // screen at a random height in the upper half.
            Random rand = new Random();
            int side = rand.nextInt(3);
            float startX, startY;

            // Posizione Start
            if (side == 0) { startX = (float) Math.random() * this.f_96543_; startY = -20; } // Top
            else if (side == 1) { startX = -20; startY = (float) Math.random() * (this.f_96544_ / 2f); } // Left
            else { startX = this.f_96543_ + 20; startY = (float) Math.random() * (this.f_96544_ / 2f); } // Right

            // Calcolo Target: cade sempre fino sotto lo schermo
            float targetX, targetY;

            // Left starts head past the right edge, right starts past the left edge, top starts
            // fall with a ±200 sideways drift; every target lies 100 below the bottom, and only
            // its direction is used.
            if (side == 1) { // Left -> Cross to Right side (outside screen)
                targetX = this.f_96543_ + 100;
            } else if (side == 2) { // Right -> Cross to Left side
                targetX = -100;
            } else { // Top -> Bottom
                targetX = startX + (float)(Math.random() * 400 - 200); // Angolo di caduta
            }
            targetY = this.f_96544_ + 100;

            currentShootingStar = new ShootingStarUI(startX, startY, targetX, targetY);
            // Resetting here makes the next spawn wait at least 900 more render calls after this
            // one.
            frameCounter = 0;
        }
        if (currentShootingStar != null) {
            // Moves 25..35 units per render call; after 121 calls the star is dropped whether or
            // not it is still visible.
            currentShootingStar.tick();
            drawShootingStar(graphics, currentShootingStar);
            // Life check per output schermo
            if (currentShootingStar.life > 120) currentShootingStar = null;
        }

        // 5. COSTELLAZIONI E FRECCIA ACTIVE
        currentFloatingTooltip = null;
        // Tracks the incomplete constellation whose centre lies closest to the screen centre, for
        // the off-screen indicator below.
        ConstellationDef nearestIncomplete = null;
        double minDist = Double.MAX_VALUE;

        for (ConstellationDef c : constellations) {
            float rCX = c.cx - effScrollX + halfW; float rCY = c.cy - effScrollY + halfH;

            if (!c.isCompleted) {
                double dist = Math.hypot(halfW - rCX, halfH - rCY);
                if (dist < minDist) { minDist = dist; nearestIncomplete = c; }
            }
            // Reveal runs 0.015 per render call, about 67 calls from 0 to 1.
            if (c.isCompleted && c.completionAnim < 1.0f) { c.completionAnim += 0.015f; if (c.completionAnim > 1.0f) c.completionAnim = 1.0f; }

            // Segment i joins path[i] to path[i+1]; currentIndex is the number of finished
            // segments.
            for (int i = 0; i < c.currentIndex; i++) {
                ConstellationPoint p1 = c.points.get(c.path[i]); ConstellationPoint p2 = c.points.get(c.path[i+1]);
                drawLightningLine(graphics, rCX + p1.x, rCY + p1.y, rCX + p2.x, rCY + p2.y, timeMillis);
            }
            if (isDraggingLine && activeConstellation == c && !c.isCompleted) {
                ConstellationPoint activePoint = c.points.get(c.path[c.currentIndex]);
                // Inverts the centred scale so the line ends under the cursor: mouseX 600 with
                // halfW 400 and s 2 gives (600 - 400)/2 + 400 = 500.
                double realMouseX = (mouseX - halfW) / s + halfW; double realMouseY = (mouseY - halfH) / s + halfH;
                drawLightningLine(graphics, rCX + activePoint.x, rCY + activePoint.y, (float)realMouseX, (float)realMouseY, timeMillis);
            }
            for (int i = 0; i < c.points.size(); i++) {
                ConstellationPoint p = c.points.get(i); int drawX = (int)(rCX + p.x); int drawY = (int)(rCY + p.y);
                // Highlights the point to press when idle, path[currentIndex], or the point to
                // reach while dragging this constellation, path[currentIndex + 1]; both apply only
                // while incomplete, so the index stays inside the path.
                boolean isTarget = !c.isCompleted && ((!isDraggingLine && c.path[c.currentIndex] == i) || (isDraggingLine && activeConstellation == c && c.path[c.currentIndex + 1] == i));
                // Halo half-size pulses between 4 and 8 over a 150 ms time base.
                if (isTarget) { float pulse = (float)(Math.sin(timeMillis / 150.0) * 0.5 + 0.5); int pulseSize = 4 + (int)(pulse*4); graphics.m_280509_(drawX - pulseSize, drawY - pulseSize, drawX + pulseSize, drawY + pulseSize, 0xFFFFFFAA); }
                graphics.m_280509_(drawX - 3, drawY - 3, drawX + 3, drawY + 3, 0xFFFFFFFF);

                if (c.isCompleted && c.completionAnim > 0) {
                    // Bobbing is ±3 units, phase-shifted by 400 ms per point so icons bob out of
                    // step.
                    int upgrades = constellationUpgrades[c.id]; float bobbing = (float)Math.sin((timeMillis + (i*400)) / 400.0) * 3.0f;
                    // The icon rises 15 more units as completionAnim goes from 0 to 1.
                    int iconSize = 16; int iconX = drawX - iconSize/2; int iconY = drawY - 22 - (int)(15 * c.completionAnim) + (int)bobbing;
                    ResourceLocation effectLoc = null; ItemStack itemIcon = null;
                    // Icon depends on constellation id and point index; an index that matches no
                    // branch gets only the frame.
                    if (c.id == 0) effectLoc = new ResourceLocation("minecraft", "textures/mob_effect/health_boost.png");
                    else if (c.id == 1) {
                        if (i==0 || i==2 || i==4) effectLoc = new ResourceLocation("minecraft", "textures/mob_effect/strength.png");
                        else if (i==1 || i==3) effectLoc = new ResourceLocation("minecraft", "textures/mob_effect/resistance.png");
                        else if (i==5) effectLoc = new ResourceLocation("minecraft", "textures/mob_effect/speed.png");
                    }
                    else if (c.id == 2) {
                        if (i==0 || i==1 || i==3) effectLoc = new ResourceLocation("minecraft", "textures/mob_effect/haste.png");
                        else if (i==2) itemIcon = new ItemStack(Items.f_41905_);
                        else if (i==4) itemIcon = new ItemStack(Items.f_42395_);
                    }

                    graphics.m_280168_().m_85836_();
                    int bgX = iconX - 2; int bgY = iconY - 2;
                    // Two overlapping gold rectangles give a frame with notched corners; the two
                    // inner fills make a dark two-tone centre.
                    graphics.m_280509_(bgX + 1, bgY, bgX + iconSize + 3, bgY + iconSize + 4, 0xFFE6A822);
                    graphics.m_280509_(bgX, bgY + 1, bgX + iconSize + 4, bgY + iconSize + 3, 0xFFE6A822);
                    graphics.m_280509_(bgX + 1, bgY + 1, bgX + iconSize + 3, bgY + iconSize + 3, 0xFF111111);
                    graphics.m_280509_(bgX + 2, bgY + 2, bgX + iconSize + 2, bgY + iconSize + 2, 0xFF333333);
                    double realMouseX = (mouseX - halfW) / s + halfW; double realMouseY = (mouseY - halfH) / s + halfH;

                    // Hover counts within 12 unscaled units of the icon centre, using the inverted
                    // mouse position.
                    if (Math.abs(realMouseX - (iconX + iconSize/2)) < 12 && Math.abs(realMouseY - (iconY + iconSize/2)) < 12) {
                        // Points below the upgrade count are bought, the point equal to it is the
                        // one on sale, higher points are locked.
                        if (i < upgrades) currentFloatingTooltip = t("tooltip.customblockmod.upgrade.maxed_title") + "\n" + t("tooltip.customblockmod.upgrade.maxed_desc");
                        else if (i == upgrades) {
                            // Builds the effect key from id and point: id 1, point 3 gives
                            // "upgrade.customblockmod.leo.3".
                            String effectName = t("upgrade.customblockmod." + (c.id==0?"ursa":(c.id==1?"leo":"capricorn")) + "." + i);
                            currentFloatingTooltip = t("tooltip.customblockmod.upgrade.available_title") + "\n" +
                                    tArgs("tooltip.customblockmod.upgrade.available_desc", effectName, c.costs[i]);
                        }
                        else currentFloatingTooltip = t("tooltip.customblockmod.upgrade.locked");
                    }

                    RenderSystem.enableBlend();
                    // Bought icons draw at full alpha, the one on sale pulses 0..1, locked ones
                    // stay at 0.3.
                    float alphaMod = 1.0f; if (i == upgrades) alphaMod = (float)(Math.sin(timeMillis/150.0)*0.5+0.5); else if (i > upgrades) alphaMod = 0.3f;
                    // Shader colour is reset to white right after each icon so tinting never
                    // carries into later draws.
                    if (itemIcon != null) { if (alphaMod < 1.0f) RenderSystem.setShaderColor(0.5f, 0.5f, 0.5f, alphaMod); graphics.m_280203_(itemIcon, iconX, iconY); RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f); }
                    else if (effectLoc != null) { RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, alphaMod); graphics.m_280163_(effectLoc, iconX, iconY, 0, 0, iconSize, iconSize, iconSize, iconSize); RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f); }
                    RenderSystem.disableBlend(); graphics.m_280168_().m_85849_();
                }
            }
        }

        // 6. INDICATORE COSTELLAZIONE PIÙ VICINA FUORI SCHERMO
        if (nearestIncomplete != null) {
            // Converts to real screen pixels (the scale applied), unlike the unscaled positions
            // used under the pose, because the indicator is tested against the actual screen
            // edges.
            float screenX = (nearestIncomplete.cx - effScrollX) * s + halfW;
            float screenY = (nearestIncomplete.cy - effScrollY) * s + halfH;
            if (screenX < 0 || screenX > this.f_96543_ || screenY < 0 || screenY > this.f_96544_) {
                // Off-screen targets clamp the "!" into 15..width-25 and 15..height-25, so it sits
                // on the edge nearest the target.
                int indX = (int)Math.max(15, Math.min(this.f_96543_ - 25, screenX));
                int indY = (int)Math.max(15, Math.min(this.f_96544_ - 25, screenY));
                graphics.m_280168_().m_85836_();
                graphics.m_280168_().m_252880_(indX, indY, 0);
                graphics.m_280168_().m_85841_(2.0f, 2.0f, 2.0f);
                graphics.m_280056_(Minecraft.m_91087_().f_91062_, "!", 0, 0, 0xFFFFFF00, true);
                graphics.m_280168_().m_85849_();
            }
        }

        // 7. NAVICELLA VOYAGER
        float rVoyX = VOYAGER_X - effScrollX + halfW; float rVoyY = VOYAGER_Y - effScrollY + halfH;
        // The Voyager and Saturn culls use a ±100 box, the moon and comet ±150.
        if (rVoyX + 100 >= minVisX && rVoyX - 100 <= maxVisX && rVoyY + 100 >= minVisY && rVoyY - 100 <= maxVisY) {
            drawVoyager(graphics, rVoyX, rVoyY, timeMillis);
        }

        // 8. PIANETI
        float rSatX = SATURN_X - effScrollX + halfW; float rSatY = SATURN_Y - effScrollY + halfH;
        if (rSatX + 100 >= minVisX && rSatX - 100 <= maxVisX && rSatY + 100 >= minVisY && rSatY - 100 <= maxVisY) drawSaturn(graphics, rSatX, rSatY, timeMillis);

        float rMoonX = MOON_X - effScrollX + halfW; float rMoonY = MOON_Y - effScrollY + halfH;
        if (rMoonX + 150 >= minVisX && rMoonX - 150 <= maxVisX && rMoonY + 150 >= minVisY && rMoonY - 150 <= maxVisY) drawMoon(graphics, rMoonX, rMoonY, timeMillis);

        float rCometX = COMET_X - effScrollX + halfW; float rCometY = COMET_Y - effScrollY + halfH;
        if (rCometX + 150 >= minVisX && rCometX - 150 <= maxVisX && rCometY + 150 >= minVisY && rCometY - 150 <= maxVisY) {
            drawCometTail(graphics, rCometX, rCometY);
            // Comet head: a translucent cyan glow square under three small bright squares.
            graphics.m_280509_((int)rCometX-10, (int)rCometY-10, (int)rCometX+10, (int)rCometY+10, 0x6600FFFF);
            graphics.m_280509_((int)rCometX-4, (int)rCometY-6, (int)rCometX+6, (int)rCometY+4, 0xFFBBFFFF);
            graphics.m_280509_((int)rCometX-6, (int)rCometY-2, (int)rCometX+2, (int)rCometY+6, 0xFFBBFFFF);
            graphics.m_280509_((int)rCometX+4, (int)rCometY-8, (int)rCometX+8, (int)rCometY, 0xFFFFFFFF);
        }

        // Pops the zoom pose; from here on everything is drawn in screen pixels.
        graphics.m_280168_().m_85849_();
        drawAurora(graphics);
        // Gets unscaled positions plus s so it can invert the mouse into the same space as the hit
        // tests.
        drawFixedTooltips(graphics, mouseX, mouseY, rMoonX, rMoonY, rSatX, rSatY, rCometX, rCometY, rVoyX, rVoyY, rMW_X, rMW_Y, s);

        // The side menu only exists once at least one constellation is traced.
        boolean anyCompleted = false;
        for (ConstellationDef c : constellations) if (c.isCompleted) anyCompleted = true;
        if (anyCompleted) drawConstellationMenu(graphics, mouseX, mouseY, timeMillis);

        if (currentFloatingTooltip != null) {
            String[] lines = currentFloatingTooltip.split("\n");
            // Box width is the widest line in the current font.
            int maxW = 0; for(String l : lines) maxW = Math.max(maxW, Minecraft.m_91087_().f_91062_.m_92895_(l));
            int boxX = mouseX + 12; int boxY = mouseY + 12;
            // The box flips to the left or above the cursor when it would cross the right or
            // bottom edge.
            if (boxX + maxW + 16 > this.f_96543_) boxX = mouseX - maxW - 16;
            if (boxY + lines.length*12 + 16 > this.f_96544_) boxY = mouseY - lines.length*12 - 16;
            // Dark translucent fill, then four 1-pixel grey edges around it; lines are spaced 12
            // pixels apart.
            graphics.m_280509_(boxX - 4, boxY - 4, boxX + maxW + 4, boxY + lines.length*12 + 4, 0xDD000000);
            graphics.m_280509_(boxX - 5, boxY - 5, boxX + maxW + 5, boxY - 4, 0xFF555555); graphics.m_280509_(boxX - 5, boxY + lines.length*12 + 4, boxX + maxW + 5, boxY + lines.length*12 + 5, 0xFF555555);
            graphics.m_280509_(boxX - 5, boxY - 4, boxX - 4, boxY + lines.length*12 + 4, 0xFF555555); graphics.m_280509_(boxX + maxW + 4, boxY - 4, boxX + maxW + 5, boxY + lines.length*12 + 4, 0xFF555555);
            for(int i=0; i<lines.length; i++) graphics.m_280056_(Minecraft.m_91087_().f_91062_, lines[i], boxX, boxY + i*12, 0xFFFFFF, false);
        }
    }

    // --- VIA LATTEA ---
    private void drawMilkyWay(GuiGraphics graphics, float x, float y) {
        // Draws in a local frame centred on (x, y) and turned by 45 degrees, so px and py below
        // are along and across the band.
        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_252880_(x, y, 0);
        // Rotazione obliqua (-45 gradi)
        graphics.m_280168_().m_252781_(Axis.f_252403_.m_252977_(-45f));

        // The sequence must be drawn in the same order every call; a changing seed would make the
        // band flicker.
        Random mwRand = new Random(42); // Seed fisso per stabilità

        // 1. GLOW PRINCIPALE (Dense clouds) - Disco centrale
        for(int i=0; i<400; i++) {
            // Distribuzione Gauss per concentrare al centro
            float distFactorX = (float)mwRand.nextGaussian(); // -1.0 to 1.0 mostly
            // One standard deviation is 850 units along the band.
            int px = (int)(distFactorX * 850); // Larghezza +/- 850

            // Altezza variabile (più sottile ai bordi orizzontali)
            float spreadY = 70 + 70 * Math.max(0.0f, 1.0f - Math.abs(distFactorX / 1.5f)); // Più larga al centro
            // Thickness sd is 140 at the centre and shrinks to 70 once |distFactorX| reaches 1.5.
            int py = (int)((float)mwRand.nextGaussian() * spreadY);

            // Cloud squares are 30..79 units across.
            int size = mwRand.nextInt(50) + 30; // Blocchi variabili

            // Alpha basata sulla distanza dal centro
            float distToCenter = (float)Math.hypot(px, py);
            // Alpha falls 1 per 20 units from 50: a cloud 400 from the centre gets 30; the floor
            // of 10 is reached from 800 on.
            int alphaBase = (int)(50 - Math.min(40, distToCenter/20)); // Più trasparente ai bordi
            alphaBase = Math.max(10, alphaBase);

            int color;
            // Out of 12 buckets: 3 violet, 3 deep blue, 2 crimson, 2 near-black shadows at half
            // alpha (at least 8), 2 warm clouds at alpha plus 10.
            int type = mwRand.nextInt(12);
            if (type < 3) color = (alphaBase << 24) | 0x6622AA; // Viola
            else if (type < 6) color = (alphaBase << 24) | 0x3355CC; // Blu Profondo
            else if (type < 8) color = (alphaBase << 24) | 0xAA3388; // Crimson
            else if (type < 10) color = (Math.max(8, alphaBase/2) << 24) | 0x050510; // Ombra (Oscuro)
            else color = ((alphaBase + 10) << 24) | 0xFFCC44; // Stelle calde

            graphics.m_280509_(px - size/2, py - size/2, px + size/2, py + size/2, color);
        }

        // 2. STELLE (Particles) - Concentrate lungo l'asse
        for(int i=0; i<1200; i++) {
            // Particles spread with sd 950 along the band and 80..130 across it, widest near the
            // centre.
            int px = (int)(mwRand.nextGaussian() * 950);
            float spreadY = 80 + 50 * Math.max(0.0f, 1.0f - Math.abs(px / 1200f));
            int py = (int)(mwRand.nextGaussian() * spreadY);

            // Cluster colors
            int cType = mwRand.nextInt(5);
            int sColor;
            if (cType == 0) sColor = 0xAA88AAFF;
            else if (cType == 1) sColor = 0xAAFFAAFF;
            else if (cType == 2) sColor = 0xAAFFFFAA;
            else if (cType == 3) sColor = 0xAAAA55FF;
            else sColor = 0xAAFFFFFF; // Bianco puro

            // Each particle is one unit square with alpha 0xAA.
            graphics.m_280509_(px, py, px+1, py+1, sColor);
        }

        graphics.m_280168_().m_85849_();
    }

    /**
     * Two separate push/pop blocks: the craft rotates with time/400, the debris with time/-1200, a
     * third of the rate in the opposite sense.
     */
    private void drawVoyager(GuiGraphics graphics, float x, float y, long time) {
        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_252880_(x, y, 0);

        // Rotazione leggera e fluttuante
        graphics.m_280168_().m_252781_(Axis.f_252403_.m_252977_(time / 400f));

        // Pannelli laterali blu
        graphics.m_280509_(-25, -2, -5, 2, 0xFF113355);
        graphics.m_280509_(5, -2, 25, 2, 0xFF113355);

        // Divisori grigi sui pannelli
        graphics.m_280509_(-20, -2, -19, 2, 0xFF888888);
        graphics.m_280509_(-10, -2, -9, 2, 0xFF888888);
        graphics.m_280509_(10, -2, 11, 2, 0xFF888888);
        graphics.m_280509_(20, -2, 21, 2, 0xFF888888);

        // Corpo dorato e antenna
        graphics.m_280509_(-5, -4, 5, 4, 0xFFDAA520);
        graphics.m_280509_(-3, -10, 3, -4, 0xFFCCCCCC);
        graphics.m_280509_(-8, -12, 8, -10, 0xFFFFFFFF);

        graphics.m_280168_().m_85849_();

        // Detriti in orbita (rotazione inversa e più lenta)
        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_252880_(x, y, 0);
        graphics.m_280168_().m_252781_(Axis.f_252403_.m_252977_(time / -1200f));
        // Debris squares sit 30..50 units out, so they circle outside the craft.
        graphics.m_280509_(-40, 20, -37, 23, 0xFF666666);
        graphics.m_280509_(35, -25, 38, -22, 0xFF888888);
        graphics.m_280509_(10, 45, 14, 49, 0xFF555555);
        graphics.m_280168_().m_85849_();
    }

    private void drawSaturn(GuiGraphics graphics, float x, float y, long time) {
        // sSlide is 0..14, stepping every 1666 ms, and shifts the two cloud bands right.
        int dX = (int) x; int dY = (int) y;
        int sSlide = (int)((time / 1666) % 15);
        graphics.m_280509_(dX - 48, dY - 8, dX + 48, dY + 8, 0x77D4C0A0);
        graphics.m_280509_(dX - 50, dY - 6, dX + 50, dY + 6, 0x77D4C0A0);
        graphics.m_280509_(dX - 25, dY - 15, dX + 25, dY + 15, 0xFFE5AA5A);
        graphics.m_280509_(dX - 20, dY - 22, dX + 20, dY + 22, 0xFFE5AA5A);
        graphics.m_280509_(dX - 15, dY - 25, dX + 15, dY + 25, 0xFFE5AA5A);
        graphics.m_280509_(dX - 8, dY - 27, dX + 8, dY + 27, 0xFFE5AA5A);
        graphics.m_280509_(dX - 20 + sSlide, dY - 5, dX + 10 + sSlide, dY + 2, 0xFFD4933E);
        // The filler from the band's start covers the strip the slide uncovers, so the band grows
        // instead of leaving a gap.
        if(sSlide > 0) graphics.m_280509_(dX - 20, dY - 5, dX - 20 + sSlide, dY + 2, 0xFFD4933E);
        graphics.m_280509_(dX - 18 + sSlide, dY + 10, dX + 12 + sSlide, dY + 15, 0xFFF5CD8E);
        if(sSlide > 0) graphics.m_280509_(dX - 18, dY + 10, dX - 18 + sSlide, dY + 15, 0xFFF5CD8E);
        // Three darker translucent strips toward the right edge shade the body.
        graphics.m_280509_(dX + 5, dY - 25, dX + 10, dY + 25, 0x33000000);
        graphics.m_280509_(dX + 10, dY - 22, dX + 18, dY + 22, 0x55000000);
        graphics.m_280509_(dX + 18, dY - 15, dX + 25, dY + 15, 0x88000000);
        // The bright ring centre is drawn after the body so it crosses in front of it.
        graphics.m_280509_(dX - 48, dY - 2, dX + 48, dY + 2, 0x99EAE0C8);
        graphics.m_280509_(dX - 50, dY - 1, dX + 50, dY + 1, 0x99EAE0C8);
    }

    private void drawMoon(GuiGraphics graphics, float x, float y, long time) {
        // Crater offset 0..19, stepping every 1666 ms. Gaps left at the disc edge are filled after
        // the craters.
        int dX = (int) x; int dY = (int) y; int mSlide = (int)((time / 1666) % 20);
        // pulseGlow swings between 0 and 0.1 over a 400 ms time base.
        float pulseGlow = (float)(Math.sin(time / 400.0) * 0.05 + 0.05);
        for(int layer = 1; layer <= 4; layer++) {
            // Layer 1 with no glow gives (0.05 + 0.03)·255 = 20; layer 4 at full glow gives (0.05
            // + 0.12 + 0.1)·255 = 68.
            int alpha = (int)( (0.05f + 0.03f*layer + pulseGlow) * 255 );
            if(alpha > 255) alpha = 255;
            int color = (alpha << 24) | 0xFFFFFF;
            // Layer 1 has s 90 and c 80, layer 4 s 60 and c 50; the wide and tall rectangles
            // together make a rounded halo, and smaller inner layers stack more alpha.
            int s = 100 - layer * 10; int c = 90 - layer * 10;
            graphics.m_280509_(dX - s, dY - c, dX + s, dY + c, color);
            graphics.m_280509_(dX - c, dY - s, dX + c, dY + s, color);
        }
        int cBase = 0xFFDDDDDD; int cDark = 0xFFAAAAAA; int cMed = 0xFFBBBBBB;
        // Four overlapping rectangles approximate a disc of radius 80.
        graphics.m_280509_(dX - 80, dY - 40, dX + 80, dY + 40, cBase);
        graphics.m_280509_(dX - 75, dY - 60, dX + 75, dY + 60, cBase);
        graphics.m_280509_(dX - 60, dY - 75, dX + 60, dY + 75, cBase);
        graphics.m_280509_(dX - 40, dY - 80, dX + 40, dY + 80, cBase);
        graphics.m_280509_(dX - 40 + mSlide, dY - 40, dX - 10 + mSlide, dY - 10, cDark);
        graphics.m_280509_(dX - 45 + mSlide, dY - 35, dX - 15 + mSlide, dY - 15, cMed);
        graphics.m_280509_(dX + 20 + mSlide, dY + 20, dX + 50 + mSlide, dY + 50, cDark);
        graphics.m_280509_(dX + 15 + mSlide, dY + 15, dX + 55 + mSlide, dY + 45, cMed);
        graphics.m_280509_(dX - 60 + mSlide, dY + 40, dX - 40 + mSlide, dY + 60, cDark);
        if (mSlide > 0) { graphics.m_280509_(dX - 80, dY - 40, dX - 80 + mSlide, dY - 10, cDark); graphics.m_280509_(dX - 70, dY + 40, dX - 70 + mSlide, dY + 60, cDark); }
        // Three translucent black strips darken the right side more toward the edge.
        graphics.m_280509_(dX + 10, dY - 80, dX + 30, dY + 80, 0x33000000);
        graphics.m_280509_(dX + 30, dY - 75, dX + 50, dY + 75, 0x55000000);
        graphics.m_280509_(dX + 50, dY - 60, dX + 80, dY + 60, 0x88000000);
    }

    private void drawNebulas(GuiGraphics graphics, float sx, float sy, float margin) {
        Matrix4f matrix = graphics.m_280168_().m_85850_().m_252922_(); Tesselator tesselator = Tesselator.m_85913_(); BufferBuilder builder = tesselator.m_85915_();
        RenderSystem.enableBlend(); RenderSystem.setShader(GameRenderer::m_172811_);
        builder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_);
        for (Nebula n : nebulas) {
            float dx = n.x - sx + this.f_96543_ / 2f; float dy = n.y - sy + this.f_96544_ / 2f;
            if (dx > -margin && dx < this.f_96543_ + margin) {
                builder.m_252986_(matrix, dx - n.size, dy - n.size, 0).m_85950_(n.r, n.g, n.b, 0.0f).m_5752_();
                builder.m_252986_(matrix, dx - n.size, dy + n.size, 0).m_85950_(n.r, n.g, n.b, n.a).m_5752_();
                builder.m_252986_(matrix, dx + n.size, dy + n.size, 0).m_85950_(n.r, n.g, n.b, n.a).m_5752_();
                builder.m_252986_(matrix, dx + n.size, dy - n.size, 0).m_85950_(n.r, n.g, n.b, 0.0f).m_5752_();
            }
        }
        tesselator.m_85914_(); RenderSystem.disableBlend();
    }

    /**
     * Draws eight short line segments from start to end; each inner joint is jittered up to ±1.25
     * units, the last lands exactly on the end.
     */
    private void drawLightningLine(GuiGraphics graphics, float x1, float y1, float x2, float y2, long time) {
        Matrix4f matrix = graphics.m_280168_().m_85850_().m_252922_(); Tesselator tesselator = Tesselator.m_85913_(); BufferBuilder builder = tesselator.m_85915_();
        RenderSystem.enableBlend(); RenderSystem.setShader(GameRenderer::m_172811_);
        // DEBUG_LINES takes vertex pairs, so each segment pushes its start and its end.
        builder.m_166779_(VertexFormat.Mode.DEBUG_LINES, DefaultVertexFormat.f_85815_);
        int segments = 8;
        for (int i = 1; i <= segments; i++) {
            float progress = (float)i / segments; float targetX = x1 + (x2 - x1) * progress; float targetY = y1 + (y2 - y1) * progress;
            // Seeding from time/200 keeps the jitter fixed for 200 ms and identical for every line
            // drawn in that window.
            if (i < segments) { Random rand = new Random(time / 200 + i * 10); targetX += (rand.nextFloat() - 0.5f) * 2.5f; targetY += (rand.nextFloat() - 0.5f) * 2.5f; }
            builder.m_252986_(matrix, x1, y1, 0).m_85950_(0.5F, 0.8F, 1.0F, 0.9F).m_5752_();
            builder.m_252986_(matrix, targetX, targetY, 0).m_85950_(0.5F, 0.8F, 1.0F, 0.9F).m_5752_();
            x1 = targetX; y1 = targetY;
        }
        tesselator.m_85914_(); RenderSystem.disableBlend();
    }

    /**
     * The tail runs 200 units right and 100 down from the head in 20 segments of 10 units along
     * (1, 0.5).
     */
    private void drawCometTail(GuiGraphics graphics, float cx, float cy) {
        Matrix4f matrix = graphics.m_280168_().m_85850_().m_252922_(); Tesselator tesselator = Tesselator.m_85913_(); BufferBuilder builder = tesselator.m_85915_();
        RenderSystem.enableBlend(); RenderSystem.setShader(GameRenderer::m_172811_);
        builder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_);
        long time = Util.m_137550_(); int segments = 20; float segLength = 200f / segments; float dirX = 1f; float dirY = 0.5f;
        for (int i = 0; i < segments; i++) {
            float p1 = (float)i / segments; float p2 = (float)(i+1) / segments;
            float x1 = cx + dirX * (i * segLength); float y1 = cy + dirY * (i * segLength);
            float x2 = cx + dirX * ((i + 1) * segLength); float y2 = cy + dirY * ((i + 1) * segLength);
            // Sideways wave grows with p from 0 at the head to 15 units at the tail.
            float wave1 = (float)Math.sin(time / 800.0f + i * 0.2f) * 15f * p1;
            float wave2 = (float)Math.sin(time / 800.0f + (i+1) * 0.2f) * 15f * p2;
            // Half-width grows from 2 to 17 units and peak alpha falls from 0.6 to 0 along the
            // tail.
            float w1 = 2f + p1 * 15f; float w2 = 2f + p2 * 15f;
            float a1 = 0.6f * (1.0f - p1); float a2 = 0.6f * (1.0f - p2);

            // Two quads per segment, left and right halves, each opaque at the centre line and
            // transparent at its outer edge.
            builder.m_252986_(matrix, x1 - w1, y1 + wave1, 0).m_85950_(0.6F, 0.8F, 1.0F, 0.0f).m_5752_();
            builder.m_252986_(matrix, x1, y1 + wave1, 0).m_85950_(0.6F, 0.8F, 1.0F, a1).m_5752_();
            builder.m_252986_(matrix, x2, y2 + wave2, 0).m_85950_(0.6F, 0.8F, 1.0F, a2).m_5752_();
            builder.m_252986_(matrix, x2 - w2, y2 + wave2, 0).m_85950_(0.6F, 0.8F, 1.0F, 0.0f).m_5752_();

            builder.m_252986_(matrix, x1, y1 + wave1, 0).m_85950_(0.6F, 0.8F, 1.0F, a1).m_5752_();
            builder.m_252986_(matrix, x1 + w1, y1 + wave1, 0).m_85950_(0.6F, 0.8F, 1.0F, 0.0f).m_5752_();
            builder.m_252986_(matrix, x2 + w2, y2 + wave2, 0).m_85950_(0.6F, 0.8F, 1.0F, 0.0f).m_5752_();
            builder.m_252986_(matrix, x2, y2 + wave2, 0).m_85950_(0.6F, 0.8F, 1.0F, a2).m_5752_();
        }
        tesselator.m_85914_(); RenderSystem.disableBlend();
    }

    /**
     * Three coloured layers of 30 quads spanning the screen width at the bottom, drawn in screen
     * pixels.
     */
    private void drawAurora(GuiGraphics graphics) {
        Matrix4f matrix = graphics.m_280168_().m_85850_().m_252922_(); Tesselator tesselator = Tesselator.m_85913_(); BufferBuilder builder = tesselator.m_85915_();
        RenderSystem.enableBlend(); RenderSystem.setShader(GameRenderer::m_172811_);
        builder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_);
        long time = Util.m_137550_(); int segments = 30; float segWidth = (float)this.f_96543_ / segments;
        float[][] colors = { {0.0F, 0.5F, 1.0F}, {0.6F, 0.0F, 0.8F}, {1.0F, 0.2F, 0.6F} };
        float[] speeds = { 1200f, 1500f, 1000f }; float[] offsets = { 0f, 2f, 4f }; float[] heights = { 50f, 65f, 40f };
        for (int layer = 0; layer < 3; layer++) {
            for (int i = 0; i < segments; i++) {
                float x1 = i * segWidth; float x2 = (i + 1) * segWidth;
                // Crest sits heights[layer] above the bottom, waving ±15 units; each layer has its
                // own speed and phase.
                float y1 = this.f_96544_ - heights[layer] + (float)Math.sin(time / speeds[layer] + i * 0.1f + offsets[layer]) * 15f;
                float y2 = this.f_96544_ - heights[layer] + (float)Math.sin(time / speeds[layer] + (i + 1) * 0.1f + offsets[layer]) * 15f;
                float bottom = this.f_96544_ + 10;
                // Alpha is 0 at the crest and 0.15 at the bottom, which lies 10 below the screen
                // edge.
                builder.m_252986_(matrix, x1, y1, 0).m_85950_(colors[layer][0], colors[layer][1], colors[layer][2], 0.0f).m_5752_();
                builder.m_252986_(matrix, x1, bottom, 0).m_85950_(colors[layer][0], colors[layer][1], colors[layer][2], 0.15f).m_5752_();
                builder.m_252986_(matrix, x2, bottom, 0).m_85950_(colors[layer][0], colors[layer][1], colors[layer][2], 0.15f).m_5752_();
                builder.m_252986_(matrix, x2, y2, 0).m_85950_(colors[layer][0], colors[layer][1], colors[layer][2], 0.0f).m_5752_();
            }
        }
        tesselator.m_85914_(); RenderSystem.disableBlend();
    }

    private void drawShootingStar(GuiGraphics graphics, ShootingStarUI ss) {
        // Tail end lies six velocity steps behind the head; the line fades from white to
        // transparent blue.
        float tailX = ss.x - ss.vx * 6f; float tailY = ss.y - ss.vy * 6f;
        Matrix4f matrix = graphics.m_280168_().m_85850_().m_252922_(); Tesselator tesselator = Tesselator.m_85913_(); BufferBuilder builder = tesselator.m_85915_();
        RenderSystem.enableBlend(); RenderSystem.setShader(GameRenderer::m_172811_);
        builder.m_166779_(VertexFormat.Mode.DEBUG_LINES, DefaultVertexFormat.f_85815_);
        builder.m_252986_(matrix, ss.x, ss.y, 0).m_85950_(1.0F, 1.0F, 1.0F, 1.0F).m_5752_();
        builder.m_252986_(matrix, tailX, tailY, 0).m_85950_(0.5F, 0.8F, 1.0F, 0.0F).m_5752_();
        tesselator.m_85914_(); RenderSystem.disableBlend();
    }

    private void drawFixedTooltips(GuiGraphics graphics, int mouseX, int mouseY, float rMoonX, float rMoonY, float rSatX, float rSatY, float rCometX, float rCometY, float rVoyX, float rVoyY, float rMW_X, float rMW_Y, float s) {
        // Inverts the centred scale so the hit tests below compare against unscaled positions.
        double rMouseX = (mouseX - this.f_96543_ / 2f) / s + this.f_96543_ / 2f; double rMouseY = (mouseY - this.f_96544_ / 2f) / s + this.f_96544_ / 2f;

        // Hit boxes: moon ±90, Saturn ±85 by ±40, comet ±50, Voyager ±40, Milky Way ±300 by ±150
        // around its centre, ignoring its rotation.
        if (Math.abs(rMouseX - rMoonX) < 90 && Math.abs(rMouseY - rMoonY) < 90) moonHoverAlpha += 0.05f; else moonHoverAlpha -= 0.05f;
        moonHoverAlpha = Math.max(0, Math.min(1, moonHoverAlpha));
        // Boxes are drawn at the mouse independently, so overlapping hit boxes stack their boxes
        // on top of each other.
        if (moonHoverAlpha > 0) drawHoverBox(graphics, mouseX, mouseY, moonHoverAlpha, 0xAAAAAA,
                t("tooltip.customblockmod.moon.1"),
                t("tooltip.customblockmod.moon.2"),
                t("tooltip.customblockmod.moon.3"),
                t("tooltip.customblockmod.moon.hint"));

        if (Math.abs(rMouseX - rSatX) < 85 && Math.abs(rMouseY - rSatY) < 40) saturnHoverAlpha += 0.05f; else saturnHoverAlpha -= 0.05f;
        saturnHoverAlpha = Math.max(0, Math.min(1, saturnHoverAlpha));
        if (saturnHoverAlpha > 0) drawHoverBox(graphics, mouseX, mouseY, saturnHoverAlpha, 0xE5AA5A,
                t("tooltip.customblockmod.saturn.1"),
                t("tooltip.customblockmod.saturn.2"),
                t("tooltip.customblockmod.saturn.3"), null);

        if (Math.abs(rMouseX - rCometX) < 50 && Math.abs(rMouseY - rCometY) < 50) cometHoverAlpha += 0.05f; else cometHoverAlpha -= 0.05f;
        cometHoverAlpha = Math.max(0, Math.min(1, cometHoverAlpha));
        if (cometHoverAlpha > 0) drawHoverBox(graphics, mouseX, mouseY, cometHoverAlpha, 0x88CCFF,
                t("tooltip.customblockmod.comet.1"),
                t("tooltip.customblockmod.comet.2"),
                t("tooltip.customblockmod.comet.3"), null);

        if (Math.abs(rMouseX - rVoyX) < 40 && Math.abs(rMouseY - rVoyY) < 40) voyagerHoverAlpha += 0.05f; else voyagerHoverAlpha -= 0.05f;
        voyagerHoverAlpha = Math.max(0, Math.min(1, voyagerHoverAlpha));
        if (voyagerHoverAlpha > 0) drawHoverBox(graphics, mouseX, mouseY, voyagerHoverAlpha, 0xDAA520,
                t("tooltip.customblockmod.voyager.1"),
                t("tooltip.customblockmod.voyager.2"), null, null);

        if (Math.abs(rMouseX - rMW_X) < 300 && Math.abs(rMouseY - rMW_Y) < 150) milkywayHoverAlpha += 0.05f; else milkywayHoverAlpha -= 0.05f;
        milkywayHoverAlpha = Math.max(0, Math.min(1, milkywayHoverAlpha));
        if (milkywayHoverAlpha > 0) drawHoverBox(graphics, mouseX, mouseY, milkywayHoverAlpha, 0xAAAAFF,
                t("tooltip.customblockmod.milkyway.1"),
                t("tooltip.customblockmod.milkyway.2"),
                t("tooltip.customblockmod.milkyway.3"),
                t("tooltip.customblockmod.milkyway.4"));
    }

    /**
     * line1 is required; a null line2, line3 or hint drops that row from the size and the text.
     */
    private void drawHoverBox(GuiGraphics graphics, int mouseX, int mouseY, float alpha, int borderColorHex, String line1, String line2, String line3, String hint) {
        // Fade alpha becomes the alpha byte of the fill, border and text colours.
        int aInt = (int)(alpha * 255);
        int bgColor = (aInt << 24) | 0x000000;
        int borderColor = (aInt << 24) | borderColorHex;
        int textColor = (aInt << 24) | 0xFFFFFF;

        int w1 = Minecraft.m_91087_().f_91062_.m_92895_(line1); int w2 = line2 != null ? Minecraft.m_91087_().f_91062_.m_92895_(line2) : 0; int w3 = line3 != null ? Minecraft.m_91087_().f_91062_.m_92895_(line3) : 0;
        int maxW = Math.max(w1, Math.max(w2, w3)); if (hint != null) maxW = Math.max(maxW, Minecraft.m_91087_().f_91062_.m_92895_(hint));

        // Rows are 12 pixels; with all four rows boxH is 12·4 + 8 = 56.
        int lines = 1; if(line2 != null) lines++; if(line3 != null) lines++; if(hint != null) lines++;
        int boxH = (12 * lines) + 8;

        int boxX = mouseX + 12; int boxY = mouseY + 12;
        // Overflow flips the box to the left or above the cursor.
        if (boxX + maxW + 16 > this.f_96543_) boxX = mouseX - maxW - 16;
        if (boxY + boxH > this.f_96544_) boxY = mouseY - boxH - 16;

        graphics.m_280509_(boxX - 4, boxY - 4, boxX + maxW + 4, boxY + boxH - 4, bgColor);
        graphics.m_280509_(boxX - 5, boxY - 5, boxX + maxW + 5, boxY - 4, borderColor); graphics.m_280509_(boxX - 5, boxY + boxH - 4, boxX + maxW + 5, boxY + boxH - 3, borderColor);
        graphics.m_280509_(boxX - 5, boxY - 4, boxX - 4, boxY + boxH - 4, borderColor); graphics.m_280509_(boxX + maxW + 4, boxY - 4, boxX + maxW + 5, boxY + boxH - 4, borderColor);

        graphics.m_280056_(Minecraft.m_91087_().f_91062_, line1, boxX, boxY, textColor, false);
        if (line2 != null) graphics.m_280056_(Minecraft.m_91087_().f_91062_, line2, boxX, boxY + 12, textColor, false);
        if (line3 != null) graphics.m_280056_(Minecraft.m_91087_().f_91062_, line3, boxX, boxY + 24, textColor, false);
        // The hint is right-aligned on the last row.
        if (hint != null) graphics.m_280056_(Minecraft.m_91087_().f_91062_, hint, boxX + maxW - Minecraft.m_91087_().f_91062_.m_92895_(hint), boxY + (lines-1)*12, textColor, false);
    }

    /**
     * Layout here must match the menu click test in m_6375_: 140-wide panel, buttons from y 50
     * every 50 pixels, hit area from x+10 to the panel's right edge and 40 pixels tall.
     */
    private void drawConstellationMenu(GuiGraphics graphics, int mouseX, int mouseY, long time) {
        int panelWidth = 140; int tabY = 20;
        // The 18 by 40 tab at the right edge opens the panel; once more than 0.1 out, the whole
        // panel strip keeps it open.
        boolean isHoveredTab = (mouseX >= this.f_96543_ - 18 && mouseX <= this.f_96543_ && mouseY >= tabY && mouseY <= tabY + 40);
        boolean isHoveredPanel = (menuSlideProgress > 0.1f && mouseX >= this.f_96543_ - (menuSlideProgress * panelWidth));
        // Slides 0.1 per render call, about 10 calls fully out or in.
        if (isHoveredTab || isHoveredPanel) menuSlideProgress = Math.min(1.0f, menuSlideProgress + 0.1f);
        else menuSlideProgress = Math.max(0.0f, menuSlideProgress - 0.1f);

        int currentX = (int)(this.f_96543_ - (menuSlideProgress * panelWidth));
        graphics.m_280509_(currentX - 18, tabY, currentX, tabY + 40, 0xDD222222); graphics.m_280509_(currentX - 16, tabY + 2, currentX, tabY + 38, 0xFF444444); graphics.m_280509_(currentX - 14, tabY + 4, currentX, tabY + 36, 0xFF333333);
        // The arrow on the tab points one way above 0.5 progress and the other way below.
        if (menuSlideProgress > 0.5f) { graphics.m_280509_(currentX - 12, tabY + 15, currentX - 9, tabY + 25, 0xFF111111); graphics.m_280509_(currentX - 9, tabY + 18, currentX - 6, tabY + 22, 0xFF111111); }
        else { graphics.m_280509_(currentX - 9, tabY + 15, currentX - 6, tabY + 25, 0xFF111111); graphics.m_280509_(currentX - 12, tabY + 18, currentX - 9, tabY + 22, 0xFF111111); }
        graphics.m_280509_(currentX, 0, currentX + panelWidth, this.f_96544_, 0xEE111111); graphics.m_280509_(currentX, 0, currentX + 2, this.f_96544_, 0xFF333333);

        // Text and buttons appear only above 0.8, the same threshold the click handler requires.
        if (menuSlideProgress > 0.8f) {
            graphics.m_280056_(Minecraft.m_91087_().f_91062_, t("gui.customblockmod.telescope.menu.open1"), currentX + 10, 10, 0xFFD700, false);
            graphics.m_280056_(Minecraft.m_91087_().f_91062_, t("gui.customblockmod.telescope.menu.open2"), currentX + 10, 22, 0xFFD700, false);
            int btnY = 50;
            for (ConstellationDef c : constellations) {
                if (!c.isCompleted) continue;
                boolean isBtnHovered = mouseX >= currentX + 10 && mouseX <= currentX + panelWidth && mouseY >= btnY && mouseY <= btnY + 40;
                int btnColor = isBtnHovered ? 0xFFFFFF : 0xAAAAAA;
                graphics.m_280056_(Minecraft.m_91087_().f_91062_, c.name, currentX + 10, btnY, btnColor, false);
                // Hover shows upgrades bought against the number of points of that constellation.
                if (isBtnHovered) currentFloatingTooltip = tArgs("tooltip.customblockmod.upgrade.progress", constellationUpgrades[c.id], c.points.size());
                // Miniature: the full path and points drawn at 0.1 scale around (currentX + 70,
                // btnY + 25); the 30-unit point squares become 3 pixels.
                graphics.m_280168_().m_85836_(); graphics.m_280168_().m_252880_(currentX + 70, btnY + 25, 0); graphics.m_280168_().m_85841_(0.1f, 0.1f, 1.0f);
                for (int i = 0; i < c.path.length - 1; i++) { ConstellationPoint p1 = c.points.get(c.path[i]); ConstellationPoint p2 = c.points.get(c.path[i+1]); drawLightningLine(graphics, p1.x, p1.y, p2.x, p2.y, time); }
                for (ConstellationPoint p : c.points) graphics.m_280509_((int)p.x - 15, (int)p.y - 15, (int)p.x + 15, (int)p.y + 15, 0xFFFFFFFF);
                graphics.m_280168_().m_85849_(); btnY += 50;
            }
        }
    }

    /**
     * Clicks are ignored until opening is done and while closing; the order of checks gives
     * upgrade icons priority over menu buttons, then tracing.
     */
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (animProgress < 1.0f || isClosing) return false;
        float s = (float) Math.sin(animProgress * Math.PI / 2) * currentZoom;
        double realMouseX = (mouseX - this.f_96543_ / 2f) / s + this.f_96543_ / 2f;
        double realMouseY = (mouseY - this.f_96544_ / 2f) / s + this.f_96544_ / 2f;

        for (ConstellationDef c : constellations) {
            if (c.isCompleted && c.completionAnim > 0) {
                // Unlike render, scroll here stays double until the float cast.
                int upgrades = constellationUpgrades[c.id]; float rCX = (float)(c.cx - scrollX + this.f_96543_ / 2f); float rCY = (float)(c.cy - scrollY + this.f_96544_ / 2f);
                // Only the icon on sale, index equal to the upgrade count, is clickable, so
                // upgrades are bought strictly in point order.
                if (upgrades < c.points.size()) {
                    int i = upgrades; ConstellationPoint p = c.points.get(i); int drawX = (int)(rCX + p.x); int drawY = (int)(rCY + p.y);
                    float bobbing = (float)Math.sin((Util.m_137550_() + (i*400)) / 400.0) * 3.0f;
                    // Icon geometry for the click test is computed from the clock at click time.
                    int iconSize = 14; int iconX = drawX - iconSize/2; int iconY = drawY - 20 - (int)(15 * c.completionAnim) + (int)bobbing;

                    if (Math.abs(realMouseX - (iconX + iconSize/2)) < 12 && Math.abs(realMouseY - (iconY + iconSize/2)) < 12) {
                        if (this.f_96541_ != null && this.f_96541_.f_91074_ != null) {
                            // Compares the player's f_36078_ field with the point's cost.
                            if (this.f_96541_.f_91074_.f_36078_ >= c.costs[i]) {
                                // Count goes up, the file is written and the packet carries id,
                                // new count and cost; the last purchase plays a different sound.
                                constellationUpgrades[c.id]++;
                                saveProgress();
                                ModMessages.sendToServer(new UpgradeConstellationC2SPacket(c.id, constellationUpgrades[c.id], c.costs[i]));

                                if (constellationUpgrades[c.id] == c.points.size()) {
                                    Minecraft.m_91087_().m_91106_().m_120367_(SimpleSoundInstance.m_119755_(SoundEvents.f_12496_, 1.0F, 1.0F));
                                } else {
                                    Minecraft.m_91087_().m_91106_().m_120367_(SimpleSoundInstance.m_119755_(SoundEvents.f_12275_, 1.0F, 0.3F));
                                }
                            } else {
                                Minecraft.m_91087_().m_91106_().m_120367_(SimpleSoundInstance.m_119755_(SoundEvents.f_12507_, 1.0F, 0.3F));
                            }
                        }
                        // The click is consumed even if the player is absent or too poor.
                        return true;
                    }
                }
            }
        }
        if (button == 0 && menuSlideProgress > 0.8f) {
            int panelWidth = 140; int currentX = (int)(this.f_96543_ - (menuSlideProgress * panelWidth)); int btnY = 50;
            for (ConstellationDef c : constellations) {
                if (!c.isCompleted) continue;
                if (mouseX >= currentX + 10 && mouseX <= currentX + panelWidth && mouseY >= btnY && mouseY <= btnY + 40) {
                    // Jumps straight to the constellation centre, cancels any glide and resets
                    // zoom to 1.
                    this.scrollX = c.cx; this.scrollY = c.cy; this.targetScrollX = null; this.targetScrollY = null; this.currentZoom = 1.0f;
                    Minecraft.m_91087_().m_91106_().m_120367_(SimpleSoundInstance.m_119755_(SoundEvents.f_12490_.get(), 1.0F, 1.0F)); return true;
                }
                btnY += 50;
            }
        }
        if (button == 0) {
            for (ConstellationDef c : constellations) {
                if (c.isCompleted) continue; float rCX = (float)(c.cx - scrollX + this.f_96543_ / 2f); float rCY = (float)(c.cy - scrollY + this.f_96544_ / 2f);
                ConstellationPoint target = c.points.get(c.path[c.currentIndex]);
                // Dragging starts only within 15 unscaled units of the constellation's current
                // path point.
                if (Math.hypot(realMouseX - (rCX + target.x), realMouseY - (rCY + target.y)) < 15) {
                    // The chime plays only for the first press; later steps chime in the drag
                    // handler.
                    isDraggingLine = true; activeConstellation = c; if (c.currentIndex == 0) playAmethystSound(); return true;
                }
            }
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    /**
     * Left release ends any line drag; finished segments are already saved, so an unfinished line
     * is simply dropped.
     */
    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) { if (button == 0) { isDraggingLine = false; activeConstellation = null; return true; } return super.m_6348_(mouseX, mouseY, button); }

    /**
     * Left drag either traces or pans; other buttons go to the superclass.
     */
    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (animProgress < 1.0f || isClosing) return false;
        float s = (float) Math.sin(animProgress * Math.PI / 2) * currentZoom;
        double realMouseX = (mouseX - this.f_96543_ / 2f) / s + this.f_96543_ / 2f;
        double realMouseY = (mouseY - this.f_96544_ / 2f) / s + this.f_96544_ / 2f;
        if (button == 0) {
            if (activeConstellation != null && isDraggingLine) {
                ConstellationDef c = activeConstellation; float rCX = (float)(c.cx - scrollX + this.f_96543_ / 2f); float rCY = (float)(c.cy - scrollY + this.f_96544_ / 2f);
                // Hovering within 15 units of the next path point completes a segment; the user
                // keeps dragging without releasing.
                ConstellationPoint nextTarget = c.points.get(c.path[c.currentIndex + 1]);
                if (Math.hypot(realMouseX - (rCX + nextTarget.x), realMouseY - (rCY + nextTarget.y)) < 15) {
                    // Partial progress goes into the static array and the file at once.
                    c.currentIndex++; currentIndices[c.id] = c.currentIndex; saveProgress(); playAmethystSound();
                    // After the last segment (currentIndex = path.length - 1) the constellation is
                    // marked traced, the drag ends and an action-bar message names it.
                    if (c.currentIndex >= c.path.length - 1) {
                        c.isCompleted = true; completedConstellations[c.id] = true; saveProgress();
                        isDraggingLine = false; activeConstellation = null;
                        Minecraft.m_91087_().m_91106_().m_120367_(SimpleSoundInstance.m_119755_(SoundEvents.f_12275_, 1.0F, 0.3F));
                        if (Minecraft.m_91087_().f_91074_ != null) Minecraft.m_91087_().f_91074_.m_5661_(Component.m_237110_("message.customblockmod.telescope.unlocked", c.name), true);
                    }
                } return true;
            }
            // Pan is divided by s so the map follows the cursor: s 2 and dragX 10 move scrollX by
            // -5.
            scrollX -= (dragX / s); scrollY -= (dragY / s);
            scrollX = Math.max(-MAX_SCROLL, Math.min(MAX_SCROLL, scrollX)); scrollY = Math.max(-MAX_SCROLL, Math.min(MAX_SCROLL, scrollY));
            return true;
        }
        return super.m_7979_(mouseX, mouseY, button, dragX, dragY);
    }

    /**
     * Random pitch 1.0..1.2 so repeated steps sound slightly different.
     */
    private void playAmethystSound() { Minecraft.m_91087_().m_91106_().m_120367_(SimpleSoundInstance.m_119755_(SoundEvents.f_144243_, 1.0F + (float)Math.random() * 0.2f, 5.0f)); }
    @Override
    public boolean m_7043_() { return false; }

    /**
     * layer picks the parallax speed and timeOffset the twinkle phase.
     */
    private static class Star { float x, y; int size, layer; float timeOffset; Star(float x, float y, int size, int layer, float t) { this.x = x; this.y = y; this.size = size; this.layer = layer; this.timeOffset = t; } }
    // Asteroidi (quadrati grigi)
    private static class Asteroid {
        float x, y, size;
        Asteroid(float x, float y, float size) { this.x = x; this.y = y; this.size = size; }
    }
    /**
     * Colour and alpha are 0..1 floats passed straight to the vertex colour.
     */
    private static class Nebula { float x, y, size, r, g, b, a; Nebula(float x, float y, float size, float r, float g, float b, float a) { this.x = x; this.y = y; this.size = size; this.r = r; this.g = g; this.b = b; this.a = a; } }
    private static class ConstellationPoint { float x, y; ConstellationPoint(float x, float y) { this.x = x; this.y = y; } }
    /**
     * Points are offsets from (cx, cy); currentIndex counts traced segments of path;
     * completionAnim drives the icon reveal.
     */
    private static class ConstellationDef { int id; String name; float cx, cy; List<ConstellationPoint> points = new ArrayList<>(); int[] path; int[] costs; int currentIndex = 0; boolean isCompleted = false; float completionAnim = 0.0f; ConstellationDef(int id, String name, float cx, float cy) { this.id = id; this.name = name; this.cx = cx; this.cy = cy; } }

    private static class ShootingStarUI {
        float x, y, vx, vy; int life = 0;
        /**
         * Target only fixes the direction; speed is 25..35 units per tick, and motion continues
         * past the target.
         */
        ShootingStarUI(float sx, float sy, float tx, float ty) {
            this.x = sx; this.y = sy;
            float angle = (float)Math.atan2(ty - sy, tx - sx);
            float speed = 25f + (float)Math.random() * 10f;
            vx = (float)Math.cos(angle) * speed;
            vy = (float)Math.sin(angle) * speed;
        }
        /**
         * Moves one velocity step and counts the ticks that the render method uses to drop the
         * star.
         */
        void tick() { x += vx; y += vy; life++; }
    }
}
