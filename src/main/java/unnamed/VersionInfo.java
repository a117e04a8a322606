package unnamed;

/**
 * Version of the client, in the form "major.minor.patch.build(Custom a.b.c)" that
 * VersionCheckFunction compares.
 */
public final class VersionInfo {
    /**
     * Must keep the "major.minor.patch.build(Custom a.b.c)" form.
     */
    private static final String VERSION = "1.0.0.0(Custom 0.0.0)";

    private VersionInfo() {
    }

    public static String getVersion() {
        return VERSION;
    }
}
