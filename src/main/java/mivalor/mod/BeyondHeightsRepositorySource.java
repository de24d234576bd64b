/*
 * Offers a server data pack, built from a zip in the config folder, whenever the pack repository
 * scans its sources. If the zip is missing the scan adds nothing. Otherwise it opens a zip file
 * system on the first successful scan and keeps it in a static field. Every later scan builds a
 * new Pack whose resources read from the root of that file system. The pack is marked as required,
 * placed on top and fixed in place.
 */
package mivalor.mod;

import java.io.File;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Path;
import java.util.function.Consumer;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.server.packs.PackLocationInfo;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.PathPackResources;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackSource;
import net.minecraft.server.packs.repository.RepositorySource;

/**
 * RepositorySource实现 - 自动加载mod生成的数据包
 */
public class BeyondHeightsRepositorySource implements RepositorySource {

    /**
     * Lowercased, it also forms the pack id "beyondheights:beyondheights".
     */
    private static final String PACK_NAME = "BeyondHeights";

    // 每次扫描共用同一个ZIP文件系统（数据包只在启动时生成一次）
    private static FileSystem zipFileSystem;

    /**
     * Returns without adding anything when the zip is absent or any step throws, so the repository
     * just lists no pack from this source.
     */
    public void loadPacks(Consumer<Pack> consumer) {
        try {
            // 获取数据包文件位置
            Path gameDir = FabricLoader.getInstance().getGameDir();
            Path configDir = gameDir.resolve("config").resolve("beyondheights");
            // The same folder that BeyondHeightsConfig uses for the properties file.
            File packZip = configDir.resolve("BeyondHeights.zip").toFile();

            // 检查数据包是否存在
            if (!packZip.exists()) {
                // This is a normal outcome, so it goes to stdout rather than stderr.
                System.out.println("[BeyondHeights] Data pack not found, skipping: " + packZip.getAbsolutePath());
                return;
            }

            // 创建PackLocationInfo
            PackLocationInfo locationInfo = new PackLocationInfo(
                "beyondheights:" + PACK_NAME.toLowerCase(),
                net.minecraft.network.chat.Component.literal(PACK_NAME),
                PackSource.create(desc -> net.minecraft.network.chat.Component.literal("BeyondHeights World Height Modifier"), true),
                java.util.Optional.empty()
            );

            // 创建PackSelectionConfig
            net.minecraft.server.packs.PackSelectionConfig selectionConfig = new net.minecraft.server.packs.PackSelectionConfig(
                true,
                Pack.Position.TOP,  // defaultPosition
                true         // fixedPosition - 不允许拖拽
            );

            // 创建ZIP文件系统支持
            // The zip file system stays open because openPrimary reads from it each time the pack
            // resources are opened; it is opened once, not on every rescan.
            if (zipFileSystem == null) {
                // If opening throws, the field stays null and the next scan tries again.
                zipFileSystem = FileSystems.newFileSystem(packZip.toPath());
            }

            // 使用Pack.readMetaAndCreate创建Pack
            Pack pack = Pack.readMetaAndCreate(
                locationInfo,
                new Pack.ResourcesSupplier() {
                    @Override
                    public PackResources openPrimary(PackLocationInfo location) {
                        // Each call creates a new PackResources over the same shared file system.
                        // Closing the resources does not close the zip.
                        return new PathPackResources(location, zipFileSystem.getPath("/"));
                    }

                    @Override
                    public PackResources openFull(PackLocationInfo location, Pack.Metadata metadata) {
                        // The metadata is ignored. The full and primary resources are the same.
                        return openPrimary(location);
                    }
                },
                PackType.SERVER_DATA,
                selectionConfig
            );

            // A null result is never passed to the consumer, so no pack is offered in that case.
            if (pack != null) {
                consumer.accept(pack);
                System.out.println("[BeyondHeights] Auto-loaded data pack: " + packZip.getAbsolutePath());
            }

        } catch (Exception e) {
            System.err.println("[BeyondHeights] Failed to load data pack: " + e.getMessage());
            // Prints the stack trace as well as the message, since the cause may be deep inside
            // pack or zip handling.
            e.printStackTrace();
        }
    }
}
