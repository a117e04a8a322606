package unnamed;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * Holder for configurations. Holds all configurations in an ordered Map for quick access.
 */
public class ConfigurationRegistry
{
  /**
   * The TreeMap keeps categories in sorted order, so iterator returns configurations sorted by
   * category.
   */
  private final Map configs = new TreeMap();
  private final LogLevel defaultConfig;
  private final LogEventSink[] defaults;

  /**
   * Constructor requiring default configurations to be set.
   *
   * @param defaultConfig LogLevel of the default configuration
   * @param defaults      Appenders for the default configuration
   */
  public ConfigurationRegistry(LogLevel defaultConfig, LogEventSink[] defaults)
  {
    this.defaultConfig = defaultConfig;
    this.defaults = defaults;
  }

  /**
   * A convenience method to add a new configuration.
   *
   * @param category    name of the category
   * @param level       LogLevel for the new configuration
   * @param appenders   appenders for the new configuration
   */
  public void addConfiguration(String category, LogLevel level, LogEventSink[] appenders)
  {
    register(new LoggerConfiguration(category, level, appenders));
  }

  /**
   * Add a new configuration to the registry.
   *
   * @param configuration a configuration bean to add
   */
  public void register(LoggerConfiguration configuration)
  {
    String key = configuration.getCategory();
    // Category names are unique; registering one twice throws and keeps the first.
    LoggerConfiguration old = (LoggerConfiguration) configs.get(key);
    if (old != null)
    {
      throw new IllegalStateException("Configuration with that name already exists: " + old);
    }
    configs.put(key, configuration);
  }

  LogLevel getDefaultConfig()
  {
    return defaultConfig;
  }

  LogEventSink[] getDefaults()
  {
    return defaults;
  }

  Iterator iterator()
  {
    // The iterator is over the live values, so registering during iteration breaks it.
    return configs.values().iterator();
  }
}
