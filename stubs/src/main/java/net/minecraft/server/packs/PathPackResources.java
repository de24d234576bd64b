// Stand-in for Minecraft's PathPackResources (not the game): a pack whose files lie under a path.
package net.minecraft.server.packs;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.IoSupplier;

public class PathPackResources implements PackResources {
    private final Path root;

    /**
     * The location argument is ignored here, whereas Minecraft's class keeps it and reports it
     * through location().
     */
    public PathPackResources(PackLocationInfo location, Path root) {
        this.root = root;
    }

    @Override
    public IoSupplier<InputStream> getRootResource(String... elements) {
        Path file = root;
        for (String element : elements) {
            file = file.resolve(element);
        }
        Path found = file;
        return Files.isRegularFile(found) ? () -> Files.newInputStream(found) : null;
    }

    @Override
    public IoSupplier<InputStream> getResource(PackType type, Identifier location) {
        return getRootResource(type.getDirectory(), location.namespace(), location.path());
    }

    @Override
    public void close() {
    }
}
