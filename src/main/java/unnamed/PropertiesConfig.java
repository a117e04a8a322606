package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Properties;

/**
 * String properties (java.util.Properties file syntax, key=value) with typed reads; a later
 * setProperty or load replaces the value of the same key.
 */
public class PropertiesConfig
{
    private final Properties properties = new Properties();

    public void load(InputStream in) throws IOException
    {
        try
        {
            properties.load(in);
        }
        finally
        {
            // The stream is closed even when loading fails, so callers must not reuse it.
            in.close();
        }
    }

    public void setProperty(String key, String value)
    {
        properties.setProperty(key, value);
    }

    public String getString(String key, String defaultValue)
    {
        return properties.getProperty(key, defaultValue);
    }

    /**
     * "true" in any case is true, any other value false; a missing key gives the default.
     */
    public boolean getBoolean(String key, boolean defaultValue)
    {
        String value = properties.getProperty(key);
        // The value is trimmed, so " TRUE " counts as true.
        return value == null ? defaultValue : "true".equalsIgnoreCase(value.trim());
    }

    /**
     * A missing key gives the default; a value that is not a number throws
     * NumberFormatException.
     */
    public int getInt(String key, int defaultValue)
    {
        String value = properties.getProperty(key);
        // This value is trimmed as well, so "12 " gives 12, while an empty value throws.
        return value == null ? defaultValue : Integer.parseInt(value.trim());
    }

    /**
     * The Map.Entry key/value pairs, in no particular order.
     */
    public Iterator entries()
    {
        return properties.entrySet().iterator();
    }
}
