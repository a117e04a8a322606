package unnamed;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/**
 * Bytecode functions run by FunctionProcessor with the program's registry, natives and focus.
 */
public class FunctionProcessorTest
{
    private final List events = new ArrayList();

    private ContextStore store;

    private FocusManager focus;

    private OperandStack stack;

    private FunctionProcessor processor;

    private CachedOverlay first;

    private CachedOverlay second;

    @Before
    public void setUp()
    {
        store = new ContextStore();
        first = new CachedOverlay(2, null, null);
        second = new CachedOverlay(3, null, null);
        store.add(first);
        store.add(second);
        Handler bus = events::add;
        focus = new FocusManager(bus, store);
        stack = new OperandStack(64);
        FunctionRegistry registry = new FunctionRegistry(null, null, store, key -> "v:" + key, null, null, null, null);
        NativeDispatcher natives = new NativeDispatcher(store, stack, focus, null);
        processor = new FunctionProcessor(null, null, store, registry, natives, new RegisterBank(store, focus, bus, null, null), new PropertyMap());
    }

    /** Runs one function (local count, size, code, 63) above the given arguments. */
    private void run(int locals, int[] args, int... code)
    {
        for (int i = 0; i < args.length; i++)
        {
            stack.pushInt(args[i]);
        }
        // Three header bytes, then the code, then the terminating 63, so the length is code + 4.
        // Bytes 1 and 2 stay 0.
        byte[] data = new byte[code.length + 4];
        data[0] = (byte) locals;
        for (int i = 0; i < code.length; i++)
        {
            data[3 + i] = (byte) code[i];
        }
        data[data.length - 1] = 63;
        processor.processBytecode(stack, data, 0);
    }

    @Test
    public void localsArithmeticAndBackwardJump()
    {
        // local1 = 5; do { local2 += local1; local1 -= 1; } while (local1 != 0); argument = local2
        run(2, new int[] { 0 },
                1, 5, 34, 1,
                32, 2, 32, 1, 9, 34, 2,
                32, 1, 1, 1, 10, 34, 1,
                32, 1, 68, 0xFF, 0xEF,
                32, 2, 34, 3);
        // The operand 0xFF 0xEF of opcode 68 is -17 as a signed 16-bit value, the backward jump.
        // The sum is 5+4+3+2+1 = 15, left in the argument slot.
        assertEquals(15, stack.peekInt(0));
        stack.popInt();
        // intTop is -1 after popping the one argument, so the function left no locals or
        // temporaries behind.
        assertEquals(-1, stack.intTop);
    }

    @Test
    public void systemFunctionsPushStringAndIntResults()
    {
        // local 1 = int to string (5) of 42; local 2 = length (14) of local 1;
        // local 3 = property (12) "id"; results are pushed, so the drop count is 0
        run(0, new int[] { 0, 0, 0 },
                1, 42, 21, 5, 0, 35, 1,
                33, 1, 21, 14, 0, 34, 2,
                5, 'i', 'd', 0, 21, 12, 0, 35, 3);
        assertEquals("42", stack.peekString(0));
        assertEquals(2, stack.peekInt(1));
        assertEquals("v:id", stack.peekString(2));
        // intTop 2 means only the three arguments remain, at indexes 0 to 2.
        assertEquals(2, stack.intTop);
    }

    @Test
    public void objectMethodsThroughOpcodes23And84()
    {
        focus.focusById(2);
        // focus object 3 (method 13, opcode 23), then object 2 through a packed opcode-84 reference
        // with one argument, then argument 1 = 7
        run(0, new int[] { 0 },
                1, 3, 23, 13, 0);
        assertSame(second, focus.getFocused());
        run(0, new int[] { 0 },
                1, 99, 4, 0, 2, 0, 13, 84, 1,
                1, 7, 34, 1);
        assertSame(first, focus.getFocused());
        assertEquals(7, stack.peekInt(0));
        // intTop 1 means the argument from each of the two runs is still on the stack.
        assertEquals(1, stack.intTop);
    }

    @Test
    public void unknownSystemFunctionIsSkippedAndAThrowingOneEndsTheFunction()
    {
        run(0, new int[] { 0 },
                21, 13, 0, 1, 7, 34, 1);
        // System function 13 is unknown, so it is skipped and the code after it still sets
        // argument 1 = 7.
        assertEquals(7, stack.popInt());
        // substring (15) of "abc" from 1 to 10 throws: its drop count and argument 1 = 7 do not run
        run(0, new int[] { 0 },
                1, 10, 1, 1, 5, 'a', 'b', 'c', 0, 21, 15, 3, 1, 7, 34, 1);
        // The argument keeps its pushed 0, and nothing else is left on the stack after the early
        // end.
        assertEquals(0, stack.popInt());
        assertEquals(-1, stack.intTop);
    }
}
