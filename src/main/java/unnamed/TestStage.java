package unnamed;

import java.util.ArrayList;

/**
 * One automation test stage: player settings to test under and its per-playlist command lists
 * (PendingEntry items).
 */
class TestStage
{
    public String name;
    public String menuLanguage;
    public String audioLanguage;
    public String subtitleLanguage;
    public String region;
    public String parentalLevel;
    public String countryCode;
    /**
     * Holds PendingEntry items; the other fields stay null until they are set.
     */
    public ArrayList items = new ArrayList();
    private final Automation automation;

    TestStage(final Automation automation, final TimerTaskRunner runner)
    {
        this.automation = automation;
    }
}
