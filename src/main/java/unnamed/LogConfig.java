/*
 * Writes fixed defaults into the given config: DEBUG level, no default appenders, and two named
 * appender entries that map screen and console to class names.
 */
package unnamed;

/**
 * Static configuration for logging. 
 */
public class LogConfig {

    public static final LogLevel DEFAULT_LEVEL = LogLevel.DEBUG;
    
    public static void configure(PropertiesConfig config) {

        config.setProperty("log.default.level", DEFAULT_LEVEL.toString());

        config.setProperty("log.default.appenders", "none");

        //
        // Appender config
        //

        config.setProperty("log.appender.screen", "ScreenAppender");
        config.setProperty("log.appender.console", "ConsoleAppender");
    }
    
}
