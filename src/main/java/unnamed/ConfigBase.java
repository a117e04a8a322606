package unnamed;

import java.io.InputStream;
import java.util.Properties;

public  abstract class ConfigBase {
    /**
     * The object holding configuration properties.
     */
    private Properties properties = new Properties();

    /** Load flag */
    private boolean loaded = false;

    static Class anchorClass;

    /** get the file name for this handler */
    public abstract String getResourceName();

    /**
     * If not already configured, loads Handler properties from
     * resource file.
     */
    public void load() {
        try {
            if (loaded) {
                return;
            }

            loaded = true;

            // the resource is looked up through the class loader of class ConfigBase
            Class clazz;

            // The anchor class is resolved once and cached in a static shared by all subclasses.
            if (anchorClass == null) {
                anchorClass = (clazz = loadClass("unnamed.ConfigBase"));
            } else {
                clazz = anchorClass;
            }

            InputStream stream = clazz.getClassLoader().getResourceAsStream(getResourceName());

            if (stream == null) {
                LogFacade.logInfo("Config: failed to open stream: " + getResourceName());
                return;
            }

            // The stream is not closed here.
            properties.load(stream);
        } catch (Throwable x) {
            LogFacade.logInfo("Config: " + x.getMessage());
            return;
        }
    }

    /**
     * Checks for the existence of a key
     * in the Properties.
     *
     * @return true if the key exists
     */
    public boolean hasKey(String key) {
        try {
            if (!loaded) {
                load();
            }

            return (properties.getProperty(key) != null);
        } catch (Throwable ignored) {
            return false;
        }
    }

    /**
     * Retrieves a property as a string
     * from the Properties.
     *
     * @param aKey property name
     * @return String value of key
     */
    public String getString(String aKey) {
        try {
            if (!loaded) {
                load();
            }

            String s = properties.getProperty(aKey);

            if (s != null) {
                return s.trim();
            } else {
                return "";
            }
        } catch (Throwable t) {
            return "";
        }
    }

    /**
     * Retrieves a property as a boolean
     * from the Properties.
     *
     * @param aKey property name
     * @return boolean value of key
     */
    public boolean getBoolean(String aKey) {
        String s = getString(aKey);

        return s.equalsIgnoreCase("true");
    }

    /**
     * Retrieves a property as an int
     * from the Properties.
     *
     * @param aKey property name
     * @return int value of key
     */
    public int getInt(String aKey) {
        try {
            if (!loaded) {
                load();
            }

            return Integer.parseInt(getString(aKey));
        } catch (Throwable t) {
            return 0;
        }
    }

    /**
     * Turns a missing class into an Error, which the callers' Throwable handlers catch.
     */
    static Class loadClass(String s) {
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException classnotfoundexception) {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }
}
