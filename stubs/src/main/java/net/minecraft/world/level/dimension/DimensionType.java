// Stand-in for Minecraft's DimensionType (not the game): only the heights and attributes the mod reads.
package net.minecraft.world.level.dimension;

import net.minecraft.world.attribute.EnvironmentAttributeMap;

public record DimensionType(int minY, int height, EnvironmentAttributeMap attributes) {
}
