package mivalor.mod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.impl.launch.Launcher;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.PackSelectionConfig;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.world.attribute.EnvironmentAttributeMap;
import net.minecraft.world.level.dimension.DimensionType;

/** The start, the pack reaching the game, and the report on joining a world. */
class BeyondHeightsStartTest {

    @TempDir
    Path gameDir;

    /** The only test that runs the launcher: Mixin bootstraps once per JVM. */
    @Test
    void startAutoLoadsPackAndReportsConfiguredHeights() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            Launcher.start(gameDir);
        } finally {
            System.setOut(out);
        }

        String output = printed.toString(StandardCharsets.UTF_8);
        assertTrue(output.contains("[BeyondHeights] Auto-loaded data pack"), output);
        for (String line : List.of("主世界：最高 2032 最低 -2032 (预期: 是)", "云层高度：1024 (预期: 是)",
                "下界：最高 2032 最低 0 (预期: 是)", "末地：最高 2032 最低 -2032 (预期: 是)")) {
            assertTrue(output.contains("[Chat] " + line), output);
        }
    }

    private List<Pack> offeredPacks() {
        FabricLoader.gameDir = gameDir;
        List<Pack> packs = new ArrayList<>();
        new BeyondHeightsRepositorySource().loadPacks(packs::add);
        return packs;
    }

    @Test
    void generatedZipIsOfferedAsRequiredFixedTopPackAndMissingZipAsNone() {
        assertEquals(List.of(), offeredPacks());

        new BeyondHeights().onInitialize();
        List<Pack> packs = offeredPacks();

        assertEquals(1, packs.size());
        assertEquals("beyondheights:beyondheights", packs.get(0).getId());
        assertEquals(new PackSelectionConfig(true, Pack.Position.TOP, true), packs.get(0).selectionConfig());
    }

    @Test
    void joinReportsMismatchAndMissingDimension() {
        Map<String, DimensionType> types = Map.of(
            "overworld", new DimensionType(-64, 384, new EnvironmentAttributeMap(Map.of())),
            "the_nether", new DimensionType(0, 2032, new EnvironmentAttributeMap(Map.of())));
        Registry<DimensionType> registry = key -> Optional.ofNullable(types.get(key.location().path())).map(Holder.Reference::new);
        List<String> chat = new ArrayList<>();
        Minecraft client = new Minecraft();
        client.level = new ClientLevel(new RegistryAccess(Map.of(Registries.DIMENSION_TYPE, registry)));
        client.player = new LocalPlayer() {
            @Override
            public void sendSystemMessage(Component message) {
                chat.add(message.getString().replaceAll("§.", ""));
            }
        };

        new BeyondHeightsClient().onInitializeClient();
        ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(null, null, client);

        assertTrue(chat.contains("主世界：最高 320 最低 -64 (预期: 否)"), chat.toString());
        assertTrue(chat.contains("云层高度：192 (预期: 否)"), chat.toString());
        assertTrue(chat.contains("下界：最高 2032 最低 0 (预期: 是)"), chat.toString());
        assertTrue(chat.contains("末地: 无法获取维度信息"), chat.toString());
    }
}
