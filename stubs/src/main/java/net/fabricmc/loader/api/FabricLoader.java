// Stand-in for Fabric Loader's FabricLoader (not the real library): only the game directory.
package net.fabricmc.loader.api;

import java.nio.file.Path;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    /** Set by the stand-in launcher or a test; null means the working directory. */
    public static Path gameDir;

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public Path getGameDir() {
        return (gameDir != null ? gameDir : Path.of("")).toAbsolutePath();
    }
}
