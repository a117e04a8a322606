/*
 * Tests how EntryPoint.loadConfigurationAndInitLogging merges a configuration file, Xlet arguments
 * and built-in defaults into one PropertiesConfig. Storage and XletContext are dynamic proxies, so
 * each test fixes exactly which file can be opened and which argument strings the context reports.
 * The result is read directly and through AppConfig.create.
 */
package com.taldenia.client.bluray;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.lang.reflect.Proxy;

import javax.tv.xlet.XletContext;

import org.junit.Test;

import unnamed.AppConfig;
import unnamed.FileStorage;
import unnamed.PropertiesConfig;
import unnamed.XletPropertyStore;

public class EntryPointConfigurationTest
{
    /** Storage that opens only the named file, with the given content. */
    private static FileStorage storage(final String name, final String content)
    {
        // openStream with any name but the given one throws FileNotFoundException, so every other
        // file looks missing to the loader; content is encoded as ISO-8859-1, the encoding of
        // Properties files.
        return (FileStorage)Proxy.newProxyInstance(FileStorage.class.getClassLoader(), new Class[] { FileStorage.class },
            (proxy, method, args) -> {
                if (!"openStream".equals(method.getName()) || !name.equals(args[0]))
                    throw new FileNotFoundException((String)args[0]);
                return new ByteArrayInputStream(content.getBytes("ISO-8859-1"));
            });
    }

    private static XletPropertyStore xletArgs(final String... args)
    {
        // Only getXletProperty(XletContext.ARGS) answers, with the given strings; every other key
        // and method returns null.
        return new XletPropertyStore((XletContext)Proxy.newProxyInstance(XletContext.class.getClassLoader(), new Class[] { XletContext.class },
            (proxy, method, a) -> "getXletProperty".equals(method.getName()) && XletContext.ARGS.equals(a[0]) ? args : null));
    }

    @Test
    public void argumentsOverrideTheFileNamedByConfig()
    {
        // The file's name differs from CONFIG_PATH, so its values can only appear if the config=
        // argument redirects loading to it; its comment line must be ignored.
        FileStorage fs = storage("other.cfg", "app.resdir.file=file:///file/RES\ndebug.showFatal=true\n# comment\n");
        PropertiesConfig config = EntryPoint.loadConfigurationAndInitLogging(fs,
            xletArgs("config=other.cfg", "app.resdir.file = /args/RES"), BlurayConstants.CONFIG_PATH);

        AppConfig app = AppConfig.create(config, BlurayConstants.RESDIR_PATH, BlurayConstants.SPLASH_PATH,
            BlurayConstants.FIRST_SCREEN_PATH, BlurayConstants.PLAYLIST_PATH);
        assertEquals("/args/RES", app.getResDir());
        assertTrue(app.isFatalShown());
        // Neither source sets a splash file, so AppConfig falls back to the default path passed to
        // create.
        assertEquals(BlurayConstants.SPLASH_PATH, app.getSplashFile());
        // Neither the file nor the arguments name log.appender.screen, so this value comes from
        // the built-in defaults.
        assertEquals("ScreenAppender", config.getString("log.appender.screen", null));
    }

    @Test
    public void missingFileLeavesDefaultsAndArguments()
    {
        // No file named "none" is ever requested, so opening CONFIG_PATH fails; loading goes on
        // with defaults and arguments.
        PropertiesConfig config = EntryPoint.loadConfigurationAndInitLogging(storage("none", ""),
            xletArgs("debug.enableDisplay=true"), BlurayConstants.CONFIG_PATH);

        assertTrue(config.getBoolean("debug.enableDisplay", false));
        // The DEBUG default level survives next to the argument's value.
        assertEquals("DEBUG", config.getString("log.default.level", null));
    }
}
