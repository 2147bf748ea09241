// Stand-in for the game (Minecraft 1.20.1), not the game: draws nothing, keeps the strings drawn.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    private final PoseStack pose = new PoseStack();
    /** The strings drawn through this frame's graphics, in order. */
    public final List<String> strings = new ArrayList<>();

    public PoseStack m_280168_() { return pose; }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {}

    public void m_280024_(int x1, int y1, int x2, int y2, int colorFrom, int colorTo) {}

    public int m_280056_(Font font, String text, int x, int y, int color, boolean dropShadow) {
        strings.add(text);
        return x + font.m_92895_(text);
    }

    public void m_280203_(ItemStack stack, int x, int y) {}

    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {}
}
