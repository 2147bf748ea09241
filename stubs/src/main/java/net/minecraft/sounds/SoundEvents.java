// Stand-in for the game (Minecraft 1.20.1), not the game: the vanilla sounds the mod plays, each
// named here after its field.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final SoundEvent f_144231_ = create("f_144231_");
    public static final SoundEvent f_144232_ = create("f_144232_");
    public static final SoundEvent f_12496_ = create("f_12496_");
    public static final SoundEvent f_12275_ = create("f_12275_");
    public static final SoundEvent f_12507_ = create("f_12507_");
    public static final SoundEvent f_144243_ = create("f_144243_");
    public static final SoundEvent f_12563_ = create("f_12563_");
    public static final SoundEvent f_11860_ = create("f_11860_");
    private static final SoundEvent UI_BUTTON_CLICK = create("ui.button.click");
    public static final Holder<SoundEvent> f_12490_ = () -> UI_BUTTON_CLICK;

    private static SoundEvent create(String name) {
        return SoundEvent.m_262824_(new ResourceLocation("minecraft", name));
    }
}
