// Stand-in for Minecraft's Registry (not the game): only lookup by key.
package net.minecraft.core;

import java.util.Optional;

import net.minecraft.resources.ResourceKey;

public interface Registry<T> {
    Optional<Holder.Reference<T>> get(ResourceKey<T> key);
}
