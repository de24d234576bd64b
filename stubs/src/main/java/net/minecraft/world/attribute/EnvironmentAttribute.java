// Stand-in for Minecraft's EnvironmentAttribute (not the game): an attribute with values of one type.
package net.minecraft.world.attribute;

public final class EnvironmentAttribute<Value> {
}
