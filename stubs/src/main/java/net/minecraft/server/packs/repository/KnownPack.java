// Stand-in for Minecraft's KnownPack (not the game).
package net.minecraft.server.packs.repository;

public record KnownPack(String namespace, String id, String version) {
}
