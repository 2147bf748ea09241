// Stand-in for the game (Minecraft 1.20.1), not the game: base value plus modifiers by UUID.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class AttributeInstance {
    private final Attribute attribute;
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();

    public AttributeInstance(Attribute attribute) { this.attribute = attribute; }

    public void m_22120_(UUID id) { modifiers.remove(id); }

    /** As in the game, a modifier whose UUID is already applied is refused. */
    public void m_22125_(AttributeModifier modifier) {
        if (modifiers.putIfAbsent(modifier.id, modifier) != null) {
            throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        }
    }

    public double m_22135_() {
        return attribute.defaultValue + modifiers.values().stream().mapToDouble(m -> m.amount).sum();
    }
}
