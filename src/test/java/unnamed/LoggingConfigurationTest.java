/*
 * Tests that a properties-based logging setup drives the loggers and that bad settings fail as
 * DataException. Each test first lets LogConfig.configure prepare a PropertiesConfig, then sets
 * log.* keys on it. It then hands the config either to LoggingConfigurator or to a
 * LoggerConfigurator built over an AppenderFactory. File access goes through a proxied
 * FileStorage, and the After method reconfigures from fresh defaults so one test's appenders and
 * levels do not reach the next.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Proxy;

import org.junit.After;
import org.junit.Test;

public class LoggingConfigurationTest
{
    /** Storage whose getFile maps a path to that file; nothing else is used here. */
    static FileStorage fileStorage()
    {
        // The handler does not look at which method was called: it takes the first argument as a
        // path and returns a File for it.
        return (FileStorage)Proxy.newProxyInstance(FileStorage.class.getClassLoader(), new Class[] { FileStorage.class },
            (proxy, method, args) -> new File((String)args[0]));
    }

    @After
    public void resetLogging()
    {
        // Reconfigures from an untouched default config after each test, so the file appender and
        // ERROR level set below stop applying.
        PropertiesConfig defaults = new PropertiesConfig();
        LogConfig.configure(defaults);
        LoggingConfigurator.configure(fileStorage(), defaults);
    }

    @Test
    public void loggerWritesThroughConfiguredAppenderAndLevelsFilter() throws Exception
    {
        // A fresh temporary file per run, so the assertions see only this test's output.
        File log = File.createTempFile("log", ".txt");
        log.deleteOnExit();
        PropertiesConfig config = new PropertiesConfig();
        LogConfig.configure(config);
        // Default loggers take INFO and write to the appender named "file", a FileAppender on the
        // temporary file with append set to false.
        config.setProperty("log.default.level", "INFO");
        config.setProperty("log.default.appenders", "file");
        config.setProperty("log.appender.file", "FileAppender");
        config.setProperty("log.appender.file.file", log.getPath());
        config.setProperty("log.appender.file.append", "false");
        // A logger with both keys is configured once.
        config.setProperty("log.logger.test.quiet.level", "ERROR");
        // The error from test.quiet.Child is still expected in the file below, so with appenders
        // "none" this logger's output still reaches the default file appender.
        config.setProperty("log.logger.test.quiet.appenders", "none");
        LoggingConfigurator.configure(fileStorage(), config);

        // test.Loud falls under the defaults: the debug call is dropped under INFO and the info
        // call is written.
        Logger loud = Logger.getLogger("test.Loud");
        loud.debug("below default level");
        loud.info("written");
        // test.quiet.Child takes ERROR from test.quiet, so the warn is dropped and only the error
        // is written.
        Logger.getLogger("test.quiet.Child").warn("below logger level");
        Logger.getLogger("test.quiet.Child").error("written too");

        String text = new String(StreamUtils.readAll(new FileInputStream(log)), "UTF-8");
        // The file must start with a "----" line before the entries; each check passes the whole
        // text as its message so a failure shows what was written.
        assertTrue(text, text.startsWith("----"));
        assertTrue(text, text.contains("INFO [test.Loud] written"));
        assertTrue(text, text.contains("ERROR [test.quiet.Child] written too"));
        // Both dropped messages contain "below", so one check covers them.
        assertFalse(text, text.contains("below"));
    }

    @Test
    public void configurationErrorsAreDataExceptions()
    {
        // Each of the three configs below must make configureWith throw on a fresh
        // LoggerRepository: an appender class that does not exist, a non-numeric UDP port, and an
        // unknown level name.
        PropertiesConfig unknownType = new PropertiesConfig();
        LogConfig.configure(unknownType);
        unknownType.setProperty("log.default.appenders", "x");
        unknownType.setProperty("log.appender.x", "NoSuchAppender");
        DataException e = assertThrows(DataException.class,
            () -> new LoggerConfigurator(unknownType, new AppenderFactory(fileStorage())).configureWith(new LoggerRepository()));
        // The message must name the unknown appender type.
        assertTrue(e.getMessage(), e.getMessage().contains("NoSuchAppender"));

        PropertiesConfig badPort = new PropertiesConfig();
        LogConfig.configure(badPort);
        badPort.setProperty("log.default.appenders", "udp");
        badPort.setProperty("log.appender.udp", "UdpAppender");
        badPort.setProperty("log.appender.udp.host", "localhost");
        badPort.setProperty("log.appender.udp.port", "fifty");
        assertThrows(DataException.class,
            () -> new LoggerConfigurator(badPort, new AppenderFactory(fileStorage())).configureWith(new LoggerRepository()));

        PropertiesConfig badLevel = new PropertiesConfig();
        LogConfig.configure(badLevel);
        badLevel.setProperty("log.default.level", "LOUD");
        assertThrows(DataException.class,
            () -> new LoggerConfigurator(badLevel, new AppenderFactory(fileStorage())).configureWith(new LoggerRepository()));
    }
}
