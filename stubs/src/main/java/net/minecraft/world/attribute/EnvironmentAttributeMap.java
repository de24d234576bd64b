// Stand-in for Minecraft's EnvironmentAttributeMap (not the game): override values only.
package net.minecraft.world.attribute;

import java.util.Map;

public class EnvironmentAttributeMap {
    private final Map<EnvironmentAttribute<?>, Object> overrides;

    public EnvironmentAttributeMap(Map<EnvironmentAttribute<?>, Object> overrides) {
        this.overrides = overrides;
    }

    /** The dimension's override where it has one, else the base value. */
    @SuppressWarnings("unchecked")
    public <Value> Value applyModifier(EnvironmentAttribute<Value> attribute, Value base) {
        return (Value) overrides.getOrDefault(attribute, base);
    }
}
