package unnamed;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Properties;

public class CommonConfig {
    /**
     * The object holding configuration properties.
     */
    static Properties properties = new Properties();

    /** Load flag */
    static boolean loaded = false;

    static ArrayList commonNames = new ArrayList();
    static ArrayList langNames   = new ArrayList();

    static Class anchorClass;

    /**
     * If not already configured, loads Handler properties from
     * resource file.
     */
    public static void load() {
        try {
            if (loaded) {
                return;
            }

            loaded = true;

            // the resource is looked up through the class loader of class CommonConfig
            Class clazz;

            if (anchorClass == null) {
                anchorClass = (clazz = loadClass("unnamed.CommonConfig"));
            } else {
                clazz = anchorClass;
            }

            InputStream stream = clazz.getClassLoader().getResourceAsStream("common.properties");

            if (stream == null) {
                LogFacade.logInfo("Config: failed to open stream: common.properties");
                return;
            }

            properties.load(stream);

        // Runs only after the properties load successfully; otherwise both lists stay empty.
        loadLangs();
        loadCommons();
        } catch (Throwable x) {
            LogFacade.logInfo("Config: " + x.getMessage());
            return;
        }
    }




    /**
     * @param name checks if the last path part of name is in the common.N list
     */
    public static boolean isCommon(String name) {
        load();

        // Strips the directory part when the slash is not at index 0; "/x" is compared unchanged
        // as "/x".
        int tok = name.lastIndexOf('/');

        if (tok > 0) {
            name = name.substring(tok + 1);
        }

        return commonNames.contains(name);
    }

    /**
     * @param lang is a language string
     * @return true if the language is included in the common.lang.N list
     */
    public static boolean isCommonLang(String lang) {
        load();

        return langNames.contains(lang);
    }

    private static void loadLangs() {
        // A missing or bad count gives -1, so the loop adds nothing.
        int count = getInt("common.lang.count");

        for (int i = 0; i < count; i++) {
            langNames.add(getString("common.lang." + Integer.toString(i)));
        }
    }

    private static void loadCommons() {
        int count = getInt("common.count");

        for (int i = 0; i < count; i++) {
            commonNames.add(getString("common." + Integer.toString(i)));
        }
    }

    /**
     * Returns -1 on failure, unlike ConfigBase.getInt, which returns 0.
     */
    private static int getInt(String aKey) {
        try {
            return Integer.parseInt(getString(aKey));
        } catch (Throwable t) {
            return -1;
        }
    }

    private static String getString(String aKey) {
        try {
            String s = properties.getProperty(aKey);

            if (s != null) {
                return s.trim();
            } else {
                return "";
            }
        } catch (Throwable x) {
            return "";
        }
    }

    static Class loadClass(String s) {
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException classnotfoundexception) {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }
}
