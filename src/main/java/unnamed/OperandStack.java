/*
 * Operand stack for an interpreter. It uses parallel int and Object arrays that share one top
 * index, so each slot has an int part and an object part. A call frame pushes zeroed locals and
 * then the caller's base. Locals are reached by subtracting their number from frameBase. The
 * binary operators pop the right operand and overwrite the new top with the result, using 1 and 0
 * for true and false.
 */
package unnamed;

public class OperandStack
{

    /**
     * Both arrays have the same fixed capacity. Pushing past it throws
     * ArrayIndexOutOfBoundsException.
     */
    int intStack[];
    Object objectStack[];
    protected int framePointer;
    protected String stringTemp;
    // Shared top index for both the int and the object stack.
    protected int intTop;
    /**
     * Index of the slot that holds the caller's saved base. Local n, counting from 1, sits at
     * frameBase - n.
     */
    protected int frameBase;

    public OperandStack(int i)
    {
        intStack = null;
        objectStack = null;
        framePointer = 0;
        stringTemp = null;
        // -1 marks an empty stack, so the first push lands at index 0.
        intTop = -1;
        frameBase = 0;
        intStack = new int[i];
        objectStack = new Object[i];
    }

    public final void setCellInt(int i, int j, int k)
    {
        // The grid is read from the local before popInt takes the value that goes into the cell at
        // j, k.
        int l = frameBase - i;
        ((IntGrid)objectStack[l]).setCell(popInt(), j, k);
    }

    public final void setCellString(int i, int j, int k)
    {
        int l = frameBase - i;
        ((StringGrid)objectStack[l]).setCell(popString(), j, k);
    }

    public final void pushInt(int i)
    {
        // Each push moves the shared top. An int push leaves whatever object was already in that
        // slot.
        intStack[++intTop] = i;
    }

    public final int popInt()
    {
        return intStack[intTop--];
    }

    public final int topInt()
    {
        return intStack[intTop];
    }

    /**
     * Discards i slots of both kinds without reading them.
     */
    public final void dropInt(int i)
    {
        intTop -= i;
    }

    public final void setTopInt(int i)
    {
        intStack[intTop] = i;
    }

    public final void setLocalInt(int i, int j)
    {
        int k = frameBase - j;
        intStack[k] = i;
    }

    public final int getLocalInt(int i)
    {
        int j = frameBase - i;
        return intStack[j];
    }

    /**
     * The argument order here is index then delta, the reverse of setLocalInt's value then index.
     */
    public final void addLocalInt(int i, int j)
    {
        int k = frameBase - i;
        intStack[k] += j;
    }

    public final DualRate getLocalDualRate(int i)
    {
        int j = frameBase - i;
        return (DualRate)objectStack[j];
    }

    public final void setLocalDualRate(DualRate dualrate, int i)
    {
        int j = frameBase - i;
        objectStack[j] = dualrate;
    }

    /**
     * Reads the object at the top without popping it.
     */
    public final DualRate topDualRate()
    {
        return (DualRate)objectStack[intTop];
    }

    public final String popString()
    {
        return (String)objectStack[intTop--];
    }

    public final void setLocalString(String s, int i)
    {
        int j = frameBase - i;
        objectStack[j] = s;
    }

    public final String getLocalString(int i)
    {
        int j = frameBase - i;
        return (String)objectStack[j];
    }

    public final void pushObject(Object obj)
    {
        objectStack[++intTop] = obj;
    }

    public final void setTopObject(Object obj)
    {
        objectStack[intTop] = obj;
    }

    // Pushes i zeroed locals, then saves the previous frame base.
    public final void enterFrame(int i)
    {
        for(int j = 0; j < i; j++)
        {
            pushInt(0);
            // Makes getLocalString return "" rather than null for a fresh local.
            objectStack[intTop] = "";
        }

        pushInt(frameBase);
        frameBase = intTop;
    }

    /**
     * Drops everything above the saved base and restores the caller's base, then pops i more
     * slots: the i locals of the matching enterFrame(i).
     */
    public final void exitFrame(int i)
    {
        // Continuing the enterFrame(2) example: intTop becomes 2, the pop restores base 0 and
        // leaves intTop at 1, and subtracting 2 returns intTop to -1.
        intTop = frameBase;
        frameBase = popInt();
        intTop -= i;
    }

    public final int peekInt(int i)
    {
        // Offset 0 is the top slot, and 1 is the slot just below it.
        return intStack[intTop - i];
    }

    public final String peekString(int i)
    {
        // An empty object slot reads as "" instead of null.
        String s = (String)objectStack[intTop - i];
        if(s == null)
        {
            return "";
        } else
        {
            return s;
        }
    }

    public final void pushFramePointer()
    {
        pushInt(framePointer);
    }

    public final void pushStringTemp()
    {
        pushObject(stringTemp);
    }

    public final void setFramePointer()
    {
        setFramePointer(popInt());
    }

    // Pops a string into the string temp.
    public final void pushString()
    {
        setStringTemp(popString());
    }

    public final void setFramePointer(int i)
    {
        framePointer = i;
    }

    public final void setStringTemp(String s)
    {
        stringTemp = s;
    }

    public final String getStringTemp()
    {
        return stringTemp;
    }

    /**
     * Ends a native method's result; results are pushed in place, so the top already covers it.
     */
    public final void advance()
    {
    }

    public final void addTop()
    {
        setTopInt(popInt() + topInt());
    }

    public final void subtract()
    {
        // The right operand is popped first. Pushing 7 then 3 leaves 4.
        int i = popInt();
        setTopInt(topInt() - i);
    }

    public final void multiply()
    {
        setTopInt(popInt() * topInt());
    }

    public final boolean divide()
    {
        // With a zero divisor, the divisor is already popped, the dividend stays on top, and false
        // is returned. Division truncates toward zero, so -7 / 2 gives -3. Integer.MIN_VALUE / -1
        // wraps to Integer.MIN_VALUE without throwing.
        int i = popInt();
        if(i == 0)
        {
            return false;
        } else
        {
            setTopInt(topInt() / i);
            return true;
        }
    }

    public final boolean remainder()
    {
        // The result takes the sign of the dividend, so -7 % 2 gives -1. A zero divisor behaves as
        // in divide.
        int i = popInt();
        if(i == 0)
        {
            return false;
        } else
        {
            setTopInt(topInt() % i);
            return true;
        }
    }

    public final void equal()
    {
        setTopInt(popInt() != topInt() ? 0 : 1);
    }

    public final void greater()
    {
        int i = popInt();
        setTopInt(topInt() > i ? 1 : 0);
    }

    public final void greaterEqual()
    {
        int i = popInt();
        setTopInt(topInt() >= i ? 1 : 0);
    }

    public final void less()
    {
        int i = popInt();
        setTopInt(topInt() < i ? 1 : 0);
    }

    public final void lessEqual()
    {
        int i = popInt();
        setTopInt(topInt() <= i ? 1 : 0);
    }

    public final void notEqual()
    {
        setTopInt(popInt() == topInt() ? 0 : 1);
    }

    /**
     * Any nonzero value becomes 0 and 0 becomes 1, unlike the bitwise not below.
     */
    public final void logicalNot()
    {
        setTopInt(topInt() != 0 ? 0 : 1);
    }

    public final void and()
    {
        setTopInt(popInt() & topInt());
    }

    public final void or()
    {
        setTopInt(popInt() | topInt());
    }

    public final void not()
    {
        setTopInt(~topInt());
    }

    public final void negate()
    {
        setTopInt(-topInt());
    }

    public final void xor()
    {
        setTopInt(popInt() ^ topInt());
    }

    public final void shiftLeft()
    {
        // Java uses only the low 5 bits of the shift count, so a shift of 33 acts like a shift of
        // 1.
        int i = popInt();
        setTopInt(topInt() << i);
    }

    public final void shiftRight()
    {
        int i = popInt();
        // Arithmetic shift that keeps the sign: -8 >> 1 gives -4.
        setTopInt(topInt() >> i);
    }
}
