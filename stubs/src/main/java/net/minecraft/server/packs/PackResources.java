// Stand-in for Minecraft's PackResources (not the game): the files of one pack.
package net.minecraft.server.packs;

import java.io.InputStream;

import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.IoSupplier;

public interface PackResources extends AutoCloseable {
    /** Null where the pack has no such file. */
    IoSupplier<InputStream> getRootResource(String... elements);

    /** Null where the pack has no such file. */
    IoSupplier<InputStream> getResource(PackType type, Identifier location);

    @Override
    void close();
}
