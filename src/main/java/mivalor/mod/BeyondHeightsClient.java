/*
 * Reports the live dimension heights to the player when the client joins a world, as a check that
 * the configured limits took effect. On join it sends a loaded notice and one line each for the
 * overworld, nether and end. Each line reads the dimension type from the registry, works out its
 * top and bottom Y and compares them with the static values in BeyondHeightsConfig. The overworld
 * line also compares the cloud height. A closing note gives the config file path.
 */
package mivalor.mod;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

/**
 * Beyond Heights - 高度极限模组客户端入口
 * 处理客户端相关功能：加入时显示消息
 */
public class BeyondHeightsClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        // 监听客户端加入事件
        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> {
            // Both must be set: showDimensionInfo reads client.level for the registries and sends
            // every line through client.player.
            if (client.level != null && client.player != null) {
                // 显示模组加载状态
                client.player.sendSystemMessage(Component.literal("§6[高度极限] §f模组已加载!"));

                // 获取并显示所有维度信息
                showDimensionInfo(client, "overworld", "§b主世界", true,
                    BeyondHeightsConfig.overworldMaxY, BeyondHeightsConfig.overworldMinY);
                // The nether's expected bottom is always 0, matching the config, which has no
                // nether minimum key.
                showDimensionInfo(client, "the_nether", "§c下界", false,
                    BeyondHeightsConfig.netherMaxY, 0);
                showDimensionInfo(client, "the_end", "§d末地", false,
                    BeyondHeightsConfig.endMaxY, BeyondHeightsConfig.endMinY);

                // 提示配置文件位置
                client.player.sendSystemMessage(Component.literal(
                    "§a可通过修改配置文件自定义世界高度上下限:\n" +
                    "当前实例目录\\config\\beyondheights\\beyondheights.properties"
                ));
            }
        });
    }

    /**
     * 显示维度信息（最高高度、最低高度、云层高度是否符合预期）
     */
    private void showDimensionInfo(Minecraft client, String dimPath, String displayName, boolean showCloudHeight, int configMaxY, int configMinY) {
        // Any exception during the lookup, such as lookupOrThrow finding no dimension-type
        // registry, becomes a chat line instead of reaching the join handler.
        try {
            // 获取维度类型注册表
            net.minecraft.core.RegistryAccess registryAccess = client.level.registryAccess();
            net.minecraft.core.Registry<net.minecraft.world.level.dimension.DimensionType> dimensionRegistry =
                registryAccess.lookupOrThrow(net.minecraft.core.registries.Registries.DIMENSION_TYPE);

            // 获取指定维度类型
            net.minecraft.resources.ResourceKey<net.minecraft.world.level.dimension.DimensionType> dimensionKey =
                net.minecraft.resources.ResourceKey.create(
                    net.minecraft.core.registries.Registries.DIMENSION_TYPE,
                    net.minecraft.resources.Identifier.withDefaultNamespace(dimPath)
                );

            // An unregistered key gives an empty Optional, which leads to the "cannot get" message
            // below.
            java.util.Optional<net.minecraft.core.Holder.Reference<net.minecraft.world.level.dimension.DimensionType>> dimensionTypeOpt =
                dimensionRegistry.get(dimensionKey);

            if (dimensionTypeOpt.isPresent()) {
                net.minecraft.world.level.dimension.DimensionType dimensionType = dimensionTypeOpt.get().value();
                int minY = dimensionType.minY();
                int height = dimensionType.height();
                // The top is the bottom plus the height. Vanilla overworld: -64 + 384 = 320. The
                // defaults: -2032 + 4064 = 2032, which matches overworldMaxY.
                int maxY = minY + height;

                // 判断是否符合预期
                boolean matchesConfig = (maxY == configMaxY && minY == configMinY);
                String matchStatus = matchesConfig ? "§a是" : "§c否";

                // 显示维度上下限
                client.player.sendSystemMessage(Component.literal(
                    displayName + "：§e最高 " + maxY + " §e最低 " + minY +
                    " §7(预期: " + matchStatus + "§7)"
                ));

                // 如果需要显示云层高度（通常是主世界），也进行验证
                if (showCloudHeight) {
                    // The vanilla overworld cloud height, from the config's reference note. The
                    // dimension's environment-attribute modifiers are applied on top of it.
                    float baseCloudHeight = 192.33f;
                    float actualCloudHeight = dimensionType.attributes().applyModifier(
                        net.minecraft.world.attribute.EnvironmentAttributes.CLOUD_HEIGHT, baseCloudHeight);
                    // The result is a float and the config value is a double, so they are compared
                    // within 0.01. For example, 1024.0f against 1024.0 differs by 0 and shows "是".
                    boolean matchesCloud = Math.abs(actualCloudHeight - BeyondHeightsConfig.overworldCloudHeight) < 0.01;
                    String cloudStatus = matchesCloud ? "§a是" : "§c否";
                    client.player.sendSystemMessage(Component.literal(
                        "§b云层高度：§e" + String.format("%.0f", actualCloudHeight) + " §7(预期: " + cloudStatus + "§7)"
                    ));
                }
            } else {
                client.player.sendSystemMessage(Component.literal(
                    displayName + "§e: 无法获取维度信息"
                ));
            }
        } catch (Exception e) {
            // If the exception has no message, concatenation prints "null".
            client.player.sendSystemMessage(Component.literal(
                displayName + "§e: 获取失败 - " + e.getMessage()
            ));
        }
    }
}
