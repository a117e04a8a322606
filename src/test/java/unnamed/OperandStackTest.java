/*
 * Checks that a value pushed before enterFrame survives exitFrame, that an int local reads as an
 * empty string, and that division by zero returns false while leaving the dividend.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class OperandStackTest
{
    @Test
    public void frameLocalsArithmeticAndComparison()
    {
        OperandStack stack = new OperandStack(32);
        stack.pushInt(99);
        stack.enterFrame(2);
        stack.setLocalInt(7, 1);
        stack.setLocalInt(5, 2);
        assertEquals("", stack.getLocalString(1));

        stack.pushInt(stack.getLocalInt(1));
        stack.pushInt(stack.getLocalInt(2));
        // Locals 7 and 5 give 2; times 3 gives 6; compared with 6, equal pushes 1.
        stack.subtract();
        assertEquals(2, stack.topInt());
        stack.pushInt(3);
        stack.multiply();
        stack.pushInt(6);
        stack.equal();
        assertEquals(1, stack.popInt());

        stack.exitFrame(2);
        assertEquals(99, stack.popInt());
    }

    @Test
    public void divisionByZeroLeavesTheDividend()
    {
        OperandStack stack = new OperandStack(8);
        stack.pushInt(9);
        stack.pushInt(0);
        assertFalse(stack.divide());
        assertEquals(9, stack.popInt());
    }
}
