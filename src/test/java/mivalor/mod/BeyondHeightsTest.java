package mivalor.mod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.impl.launch.Launcher;

/** The config and the data pack: BeyondHeights.onInitialize on a game directory, as Fabric calls it. */
class BeyondHeightsTest {

    @TempDir
    Path gameDir;

    /**
     * Runs the "main" entrypoint in a class loader of its own, so each start sees fresh statics as
     * a new game does, and returns the zip's entries by dimension name.
     */
    private Map<String, JsonObject> start(boolean vanillaData) throws Exception {
        ClassLoader game = new Launcher.GameClassLoader(getClass().getClassLoader(), (name, bytes) -> bytes) {
            @Override
            public URL getResource(String name) {
                return vanillaData || !name.startsWith("data/") ? super.getResource(name) : null;
            }
        };
        game.loadClass(FabricLoader.class.getName()).getField("gameDir").set(null, gameDir);
        Class<?> mod = game.loadClass(BeyondHeights.class.getName());
        mod.getMethod("onInitialize").invoke(mod.getConstructor().newInstance());

        Map<String, JsonObject> entries = new HashMap<>();
        try (ZipFile zip = new ZipFile(gameDir.resolve("config/beyondheights/BeyondHeights.zip").toFile())) {
            for (ZipEntry entry : Collections.list(zip.entries())) {
                entries.put(entry.getName().replaceAll(".*/|\\.json$", ""), JsonParser.parseReader(
                    new InputStreamReader(zip.getInputStream(entry), StandardCharsets.UTF_8)).getAsJsonObject());
            }
        }
        return entries;
    }

    private static void assertHeights(JsonObject dimension, int maxY, int minY) {
        assertEquals(minY, dimension.get("min_y").getAsInt());
        assertEquals(maxY - minY, dimension.get("height").getAsInt());
        assertEquals(maxY - minY, dimension.get("logical_height").getAsInt());
    }

    private static double cloudHeight(JsonObject overworld) {
        return overworld.getAsJsonObject("attributes").get("minecraft:visual/cloud_height").getAsDouble();
    }

    @Test
    void firstStartWritesDefaultConfigAndDataPack() throws Exception {
        Map<String, JsonObject> pack = start(true);

        String config = Files.readString(gameDir.resolve("config/beyondheights/beyondheights.properties"));
        for (String line : List.of("# 主世界配置", "overworld.max_y=2032", "overworld.min_y=-2032",
                "overworld.cloud_height=1024.00", "end.max_y=2032", "end.min_y=-2032", "nether.max_y=2032")) {
            assertTrue(config.contains(line), line);
        }
        assertEquals(Set.of("pack.mcmeta", "overworld", "the_nether", "the_end"), pack.keySet());
        JsonObject overworld = pack.get("overworld");
        assertHeights(overworld, 2032, -2032);
        assertEquals(1024.0, cloudHeight(overworld));
        assertEquals("#minecraft:in_overworld", overworld.get("timelines").getAsString());
    }

    @Test
    void editedConfigReachesDataPackAndMissingOrBadKeyKeepsDefault() throws Exception {
        Path config = Files.createDirectories(gameDir.resolve("config/beyondheights")).resolve("beyondheights.properties");
        Files.writeString(config, "overworld.max_y=512\noverworld.min_y=-128.5\n");
        assertHeights(start(true).get("overworld"), 512, -2032);

        Files.writeString(config,
            "overworld.max_y=512\noverworld.min_y=-128\noverworld.cloud_height=300\nend.max_y=1024\nnether.max_y=640\n");

        Map<String, JsonObject> pack = start(true);

        assertHeights(pack.get("overworld"), 512, -128);
        assertEquals(300.0, cloudHeight(pack.get("overworld")));
        assertHeights(pack.get("the_nether"), 640, 0);
        assertEquals("#minecraft:infiniburn_nether", pack.get("the_nether").get("infiniburn").getAsString());
        assertHeights(pack.get("the_end"), 1024, -2032);
    }

    @Test
    void withoutVanillaDataEachDimensionIsTheFallback() throws Exception {
        Map<String, JsonObject> pack = start(false);

        assertHeights(pack.get("overworld"), 2032, -2032);
        assertNull(pack.get("overworld").get("attributes"));
        assertHeights(pack.get("the_nether"), 2032, 0);
        assertHeights(pack.get("the_end"), 2032, -2032);
    }
}
