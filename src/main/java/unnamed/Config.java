/*
 * Lazily loads config.properties from the classpath into a static Properties table on first use
 * and answers typed lookups from it. Every failure becomes a default: false, an empty string or 0.
 * getProfile caches a profile number taken from the region code unless resource.profile overrides
 * it.
 */
package unnamed;

import java.io.InputStream;
import java.util.Properties;

public class Config {

    static Properties properties = new Properties();

    static boolean loaded = false;

    static int profile = -1;

    /**
     * Looks for config.properties in the JVM classpath.
     */
    public static void load() {

        try {
            if (loaded) return;
            // Set before reading, so a missing or unreadable file is not retried on later lookups
            // and the table stays empty.
            loaded = true;

            final InputStream stream =
                Config.class.getClassLoader().getResourceAsStream("config.properties");
            if (null == stream) {
                LogFacade.logInfo("Config: failed to open stream: config.properties");
                return;
            }

            properties.load(stream);

        } catch (Throwable t) {
            LogFacade.logInfo("Config: " + t.getMessage());
        }
    }


    public static int getProfile() {

        // A negative value means not yet computed; if the computed value is itself negative, the
        // lookup repeats on the next call.
        if (profile < 0) {
            profile = BluRayUtil.getRegionCode();
            if (Config.hasKey("resource.profile")) {
                profile = Config.getInt("resource.profile");
            }
        }
        return profile;
    }

    public static boolean hasKey(String aKey) {
        try {
            if (!loaded) Config.load();
            return (null != properties.getProperty(aKey));

        } catch (Throwable t) { }

        return false;
    }

    public static String getString(String aKey) {
        try {
            if (!loaded) Config.load();
            String s = properties.getProperty(aKey);
            if (null != s) return s.trim();

        } catch (Throwable t) { }

        return "";
    }

    public static boolean getBoolean(String aKey) {
        return Config.getString(aKey).equalsIgnoreCase("true");
    }
    
    public static int getInt(String aKey) {
        try {
            if (!loaded) Config.load();
            // A missing key or a value that is not a decimal integer ends in the catch and yields
            // 0.
            return Integer.parseInt(Config.getString(aKey));

        } catch (Throwable t) { }

        return 0;
    }

    
}
