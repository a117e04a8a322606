package unnamed;

/**
 * Returns a three character string formed from the lower three bytes of the
 * given integer value.
 * 
 */
public class ThreeCharStringFunction extends BaseCommand {

    public ThreeCharStringFunction() {
        // One integer argument is expected.
        super(22, new int[]{21});
    }

    public Status execute(ContextStore context, Object[] args) {
        try {
            int value = ((Integer)args[0]).intValue();
            // Each char holds one byte, top first, e.g. 0x414243 gives 'A','B','C'; bits above 23
            // are dropped.
            String s = new String(new char[]{
                (char)((value >> 16) & 0xff),
                (char)((value >> 8) & 0xff),
                (char)(value & 0xff)
            });
            return new StatusValue(s);
        } 
        catch (Throwable t) {
            // Any failure yields an empty string.
            return new StatusValue("");
        }
    }
}
