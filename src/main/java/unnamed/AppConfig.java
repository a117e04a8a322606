/*
 * Holds application settings. Each getter reads one key through PropertiesConfig and passes either
 * a field of this instance or a fixed value such as false or "" as the default. A single instance
 * is kept in a static field. create builds it and replaces any earlier one, and getInstance
 * returns null until create has run. The setters change only the defaults held here, so they
 * matter only where getString returns its default.
 */
package unnamed;

public class AppConfig
{
    /**
     * Null until create is called; each later call to create overwrites it with a fresh instance.
     */
    private static AppConfig instance = null;
    private String resDir;
    private String splashFile;
    private String firstScreenFile;
    private String playlistFile;
    /**
     * Starts empty because create takes no value for it; only setTelnoLinPath changes this
     * default.
     */
    private String telnoLinPath = "";
    private final PropertiesConfig properties;
    private AppConfig(PropertiesConfig properties, String resDir, String splashFile,
            String firstScreenFile, String playlistFile)
    {
        this.properties = properties;
        this.resDir = resDir;
        this.splashFile = splashFile;
        this.firstScreenFile = firstScreenFile;
        this.playlistFile = playlistFile;
    }
    public static AppConfig create(PropertiesConfig properties, String resDir, String splashFile,
            String firstScreenFile, String playlistFile)
    {
        instance = new AppConfig(properties, resDir, splashFile, firstScreenFile, playlistFile);
        return instance;
    }
    public static AppConfig getInstance()
    {
        return instance;
    }
    public String getTelnoLinPath()
    {
        return properties.getString("app.telnolin-resource.path", telnoLinPath);
    }
    public String getResDir()
    {
        return properties.getString("app.resdir.file", resDir);
    }
    public String getSplashFile()
    {
        return properties.getString("app.splashScreen.file", splashFile);
    }
    public String getFirstScreenFile()
    {
        return properties.getString("app.firstScreen.file", firstScreenFile);
    }
    public void setTelnoLinPath(String telnoLinPath)
    {
        this.telnoLinPath = telnoLinPath;
    }
    public void setSplashFile(String splashFile)
    {
        this.splashFile = splashFile;
    }
    public void setFirstScreenFile(String firstScreenFile)
    {
        this.firstScreenFile = firstScreenFile;
    }
    public void setResDir(String resDir)
    {
        this.resDir = resDir;
    }
    public boolean isDisplayEnabled()
    {
        return properties.getBoolean("debug.enableDisplay", false);
    }
    public boolean isFatalShown()
    {
        return properties.getBoolean("debug.showFatal", false);
    }
    public boolean isWatermarkShown()
    {
        return properties.getBoolean("debug.showWatermark", false);
    }
    public boolean isAutomationActive()
    {
        return properties.getBoolean("automation.active", false);
    }
    public String getAutomationServer()
    {
        return properties.getString("automation.server", "");
    }
    public boolean isSecurityBdp()
    {
        return properties.getBoolean("security.bdp", false);
    }
    /**
     * playlistFile has no setter, so its default stays as given to create.
     */
    public String getPlaylistFile()
    {
        return properties.getString("app.playlist-meta.file", playlistFile);
    }
    public boolean hasStartupModule()
    {
        // False when getStartupModule returns "", which includes the case where the key is absent
        // and the empty default comes back.
        return !"".equals(getStartupModule());
    }
    public String getStartupModule()
    {
        return properties.getString("app.startupModule", "");
    }
    /**
     * The empty default lets callers test for no override in the same way hasStartupModule tests
     * its key.
     */
    public String getMapFolderOverride()
    {
        return properties.getString("app.map.folderOverride", "");
    }
}
