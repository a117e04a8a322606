package telnolin.BDLiveLauncher;

import org.bluray.system.RegisterAccess;

/**
 * Reads and writes player general purpose registers, storing 64-bit values as two 32-bit halves.
 */
public class GprRegisters {
    /**
     * All bits set, so the check value is the bitwise complement; 5 is written with 0xFFFFFFFA
     * beside it.
     */
    private static int XOR_MASK = 0xFFFFFFFF;
    /**
     * While true, every write is skipped silently and reads still work.
     */
    private static boolean READ_ONLY = false;

    /**
     * Write the value to the GPR register and set a check value at pos+1 to value ^
     * XOR_MASK
     * 
     * @param regNum
     *            the register to write to
     * @param value
     *            the value to write
     */
    public static void writeGprPair(int regNum, int value) {
        writeGpr(regNum, value);
        // The check value takes the next register, so pair writes use regNum and regNum + 1.
        writeGpr((regNum + 1), value ^ XOR_MASK);
    }

    /**
     * Write the value to registers 0x10 (hi) and 0x12 (lo).
     * 
     * @param value
     */
    public static void writeLongRegisters(long value) {
        // The pairs use registers 16 and 17, and 18 and 19, so the two halves never overlap.
        writeGprPair(16, (int) (value >> 32 & ~0));
        writeGprPair(18, (int) (value & ~0));
    }

    /**
     * Write the value to the passed in registers (hi and lo).
     * 
     * @param value
     * @param hi
     * @param lo
     */
    public static void writeLongRegistersAt(long value, int hi, int lo) {
        // Because each half also writes the register after it, hi and lo must be at least two
        // apart.
        writeGprPair(hi, (int) (value >> 32 & ~0));
        writeGprPair(lo, (int) (value & ~0));
    }

    /**
     * Read the value from register 0x10 (hi) and 0x12 (lo).
     * 
     * @return long value
     */
    public static long readLongRegisters() {
        // The low half is masked so its sign bit is not extended into the high 32 bits.
        return ((long) readGpr(16) << 32 | (readGpr(18) & 0xFFFFFFFFL));
    }

    /**
     * Read the value from the passed in register numbers.
     * 
     * @param hi_gpr
     * @param lo_gpr
     * @return long value
     */
    public static long readLongRegistersAt(int hi_gpr, int lo_gpr) {
        return ((long) readGpr(hi_gpr) << 32 | (readGpr(lo_gpr) & 0xFFFFFFFFL));
    }

    /**
     * Read the value of a general purpose register.
     * 
     * @param regnum
     * @return int
     */
    public static int readGpr(int regnum) {
        return readGprRaw(regnum);
    }

    /**
     * Read the value of a general purpose register from the player registers.
     * 
     * @param regNo
     * @return int
     */
    private static int readGprRaw(int regNo) {
        RegisterAccess registers = RegisterAccess.getInstance();

        return registers.getGPR(regNo);
    }

    /**
     * Write the value to a general purpose register.
     * 
     * @param regnum
     * @param value
     */
    private static void writeGpr(int regnum, int value) {
        if (READ_ONLY)
            return;
        RegisterAccess registers = RegisterAccess.getInstance();

        registers.setGPR(regnum, value);
    }
}
