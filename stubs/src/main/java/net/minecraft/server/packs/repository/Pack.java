// Stand-in for Minecraft's Pack (not the game): a pack whose pack.mcmeta was read, and how it is selected.
package net.minecraft.server.packs.repository;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.PackLocationInfo;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackSelectionConfig;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.IoSupplier;

public class Pack {
    private final PackLocationInfo location;
    private final ResourcesSupplier resources;
    private final Metadata metadata;
    private final PackSelectionConfig selectionConfig;

    private Pack(PackLocationInfo location, ResourcesSupplier resources, Metadata metadata, PackSelectionConfig selectionConfig) {
        this.location = location;
        this.resources = resources;
        this.metadata = metadata;
        this.selectionConfig = selectionConfig;
    }

    /** Null where the pack has no readable pack.mcmeta. */
    public static Pack readMetaAndCreate(PackLocationInfo location, ResourcesSupplier resources, PackType type, PackSelectionConfig selectionConfig) {
        try (PackResources primary = resources.openPrimary(location)) {
            IoSupplier<InputStream> mcmeta = primary.getRootResource("pack.mcmeta");
            if (mcmeta == null) {
                System.err.println("Missing metadata in pack " + location.id());
                return null;
            }
            try (InputStream in = mcmeta.get()) {
                // Only a plain-string description is read, and the type argument goes unused.
                // Minecraft's Pack also reads the pack format to judge compatibility and accepts a
                // text-component description. Here such a description makes getAsString throw, so
                // this stub returns null.
                JsonObject pack = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("pack");
                return new Pack(location, resources, new Metadata(Component.literal(pack.get("description").getAsString())), selectionConfig);
            }
        } catch (Exception e) {
            System.err.println("Failed to read metadata of pack " + location.id() + ": " + e);
            return null;
        }
    }

    public String getId() {
        return location.id();
    }

    public PackSelectionConfig selectionConfig() {
        return selectionConfig;
    }

    public PackResources open() {
        return resources.openFull(location, metadata);
    }

    public enum Position {
        TOP,
        BOTTOM
    }

    public interface ResourcesSupplier {
        PackResources openPrimary(PackLocationInfo location);

        PackResources openFull(PackLocationInfo location, Metadata metadata);
    }

    public record Metadata(Component description) {
    }
}
