package unnamed;

/**
 * Handler reference of two 16-bit words. A low word with bit 0x4000 is a bytecode function (the
 * high word, when set, is passed as an extra argument); otherwise a non-zero high word names the
 * object whose native method the low word is, and a zero high word makes the low word a system
 * function id.
 */
public class FunctionDescriptor extends IntPair
{
    private final int stateTable;

    private final int function;

    public FunctionDescriptor(int stateTable, int function)
    {
        // Both halves are cut to 16 bits, so a negative int such as -1 becomes 0xFFFF.
        super(stateTable & 0xFFFF, function & 0xFFFF);
        this.stateTable = stateTable & 0xFFFF;
        this.function = function & 0xFFFF;
    }

    public int getStateTable()
    {
        return stateTable;
    }

    public int getFunction()
    {
        return function;
    }

    public boolean isStateTable()
    {
        return ReferenceUtil.hasSecondFlag(function);
    }

    public boolean isNative()
    {
        return !isStateTable() && stateTable != 0;
    }

    public boolean isBuiltin()
    {
        return !isStateTable() && stateTable == 0;
    }

    public int toKey()
    {
        // Packs both words, e.g. stateTable 0x0002 and function 0x4001 give 0x00024001; a high
        // word of 0x8000 or more makes the key negative.
        return (stateTable << 16) | function;
    }
}
