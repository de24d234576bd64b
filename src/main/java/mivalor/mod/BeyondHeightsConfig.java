/*
 * Holds the height and cloud settings as static fields that other classes read directly, such as
 * the client's join check. init must run first: it resolves
 * config/beyondheights/beyondheights.properties under the game directory, then loads it. An
 * existing file overwrites the fields from its keys. Otherwise a commented file is written using
 * the current field values. Errors are printed to stderr and never thrown.
 */
package mivalor.mod;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;
import java.util.Properties;

import net.fabricmc.loader.api.FabricLoader;

/**
 * 配置管理类
 * 使用Properties文件存储用户自定义的高度配置
 */
public class BeyondHeightsConfig {

    // Properties文件名
    private static final String CONFIG_FILE_NAME = "beyondheights.properties";

    // 配置存储
    public static int overworldMaxY = 2032;  // 主世界最高Y（默认极限值）
    /**
     * Together with overworldMaxY this spans 4064 blocks: 2032 - (-2032).
     */
    public static int overworldMinY = -2032; // 主世界最低Y（默认极限值）

    // 参考数据：原版主世界配置
    // max_y: 320, min_y: -64, cloud_height: 192.33

    public static double overworldCloudHeight = 1024.0;  // 云层高度（预设为1024，可在配置文件中修改）

    // 参考数据：原版末地配置
    // max_y: 256, min_y: 0
    public static int endMaxY = 2032;  // 末地最高Y（默认极限值）
    public static int endMinY = -2032; // 末地最低Y（默认极限值）

    // 注意：下界最低坐标固定为0，不可修改
    public static int netherMaxY = 2032; // 下界最高Y（默认极限值）

    /**
     * Stays null until init runs, so loadConfig and saveDefaultConfig must not be called before
     * init.
     */
    private static Path configPath;

    /**
     * 初始化配置系统
     */
    public static void init() {
        // 获取配置目录 config/beyondheights/beyondheights.properties
        Path configDir = FabricLoader.getInstance().getGameDir().resolve("config").resolve("beyondheights");
        configPath = configDir.resolve(CONFIG_FILE_NAME);

        loadConfig();
    }

    /**
     * 加载配置
     */
    private static void loadConfig() {
        Properties properties = new Properties();

        // Keys missing from an existing file keep the current field values, and so do a value
        // that is not a number and the keys read after it. A missing file is created with
        // defaults, which also creates the folder the data pack zip is written into.
        if (configPath.toFile().exists()) {
            // 读取现有配置文件
            try (InputStream input = new FileInputStream(configPath.toFile())) {
                // The keys below are looked up only after the whole file is parsed. Comment lines
                // and unknown keys have no effect.
                properties.load(input);

                // 读取主世界配置
                overworldMaxY = Integer.parseInt(properties.getProperty("overworld.max_y", String.valueOf(overworldMaxY)));
                overworldMinY = Integer.parseInt(properties.getProperty("overworld.min_y", String.valueOf(overworldMinY)));
                // Double.parseDouble reads the "%.2f" form written below, e.g. "1024.00" gives
                // 1024.0.
                overworldCloudHeight = Double.parseDouble(properties.getProperty("overworld.cloud_height", String.valueOf(overworldCloudHeight)));

                // 读取末地配置
                endMaxY = Integer.parseInt(properties.getProperty("end.max_y", String.valueOf(endMaxY)));
                endMinY = Integer.parseInt(properties.getProperty("end.min_y", String.valueOf(endMinY)));

                // 读取下界配置
                netherMaxY = Integer.parseInt(properties.getProperty("nether.max_y", String.valueOf(netherMaxY)));

            } catch (IOException | NumberFormatException e) {
                // Fields already assigned before a failing key keep their new values. Reading
                // simply stops there.
                System.err.println("[BeyondHeights] Failed to load config: " + e.getMessage());
            }
        } else {
            // 创建默认配置文件
            saveDefaultConfig();
        }
    }

    /**
     * 保存默认配置文件
     */
    private static void saveDefaultConfig() {
        // 创建目录
        try {
            // Does nothing if the folder already exists.
            Files.createDirectories(configPath.getParent());
        } catch (IOException e) {
            // Execution continues. If the folder really is missing, the open below then fails and
            // is reported at the last catch.
            System.err.println("[BeyondHeights] Failed to create config directory: " + e.getMessage());
        }

        // Creates the file, or empties it if it already exists.
        try (OutputStream output = new FileOutputStream(configPath.toFile())) {
            PrintWriter writer = new PrintWriter(output);
            writer.println("#Beyond Heights Configuration - 高度极限模组配置");
            writer.println();
            writer.println("# 主世界配置");
            writer.println("# max_y: 最高Y坐标（可选参数：320, 512, 1024, 2032）");
            writer.println("# min_y: 最低Y坐标（可选参数：-64, -128, -256, -512, -1024, -2032）");
            writer.println("# 参考数据：原版为 max_y=320, min_y=-64, cloud_height=192.33");
            // On this path nothing has been loaded, so these are the field initializers, e.g. 2032
            // and -2032.
            writer.println("overworld.max_y=" + overworldMaxY);
            writer.println("overworld.min_y=" + overworldMinY);
            // 固定使用点作为小数分隔符，保证 Double.parseDouble 能读回
            writer.println("overworld.cloud_height=" + String.format(Locale.ROOT, "%.2f", overworldCloudHeight));
            writer.println();
            writer.println("# 末地配置");
            writer.println("# max_y: 最高Y坐标（可选参数：256, 512, 1024, 2032）");
            writer.println("# min_y: 最低Y坐标（可选参数：0, -64, -128, -256, -512, -1024, -2032）");
            writer.println("# 参考数据：原版为 max_y=256, min_y=0");
            writer.println("end.max_y=" + endMaxY);
            writer.println("end.min_y=" + endMinY);
            writer.println();
            writer.println("# 下界配置");
            // Only the top is written for the nether. There is no nether.min_y key, and loadConfig
            // never reads one.
            writer.println("# max_y: 最高Y坐标（可选参数： 256, 512, 1024, 2032）");
            writer.println("# 注意：下界最低坐标固定为0，不可修改");
            writer.println("# 参考数据：原版为 max_y=256, min_y=0");
            writer.println("nether.max_y=" + netherMaxY);
            // try-with-resources closes only the OutputStream, not the PrintWriter. Without this
            // flush, the PrintWriter's buffered text would never reach the file.
            writer.flush();
        } catch (IOException e) {
            System.err.println("[BeyondHeights] Failed to save default config: " + e.getMessage());
        }
    }
}
