// Stand-in for Minecraft's PackSource (not the game): its name decoration is only shown in menus, which
// the stand-in host has none of.
package net.minecraft.server.packs.repository;

import java.util.function.UnaryOperator;

import net.minecraft.network.chat.Component;

public interface PackSource {
    static PackSource create(UnaryOperator<Component> decorator, boolean shouldAddAutomatically) {
        return new PackSource() {
        };
    }
}
