// Stand-in for Minecraft's EnvironmentAttributes (not the game): only the cloud height.
package net.minecraft.world.attribute;

public final class EnvironmentAttributes {
    public static final EnvironmentAttribute<Float> CLOUD_HEIGHT = new EnvironmentAttribute<>();
}
