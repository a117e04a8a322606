package unnamed;

/**
 * The BD-J profile the player implements.
 */
public final class Profile
{

    public static final Profile PROFILE_1 = new Profile("1");
    public static final Profile PROFILE_1_1 = new Profile("1.1");
    public static final Profile PROFILE_2 = new Profile("2");

    /**
     * The profile without further capabilities (no virtual file system manager).
     */
    public static final Profile DEFAULT = PROFILE_1;

    /**
     * Only the three constants exist and there is no equals, so profiles compare by identity.
     */
    private final String number;

    private Profile(String number)
    {
        this.number = number;
    }

    public String getProfileNumber()
    {
        return number;
    }

    public String toString()
    {
        return "Profile[" + number + "]";
    }
}
