package unnamed;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class TaskRegistryTest
{
    @Test
    public void phasesRunInOrderAndOnlyOnce()
    {
        final List ran = new ArrayList();
        TaskRegistry registry = new TaskRegistry();
        registry.register(() -> ran.add("B1"), ShutdownPhase.PHASE_B);
        registry.register(() -> ran.add("C"), ShutdownPhase.PHASE_C);
        registry.register(() -> ran.add("A"), ShutdownPhase.PHASE_A);
        registry.register(() -> ran.add("B2"), ShutdownPhase.PHASE_B);

        registry.start();
        registry.start();

        assertEquals("[A, B1, B2, C]", ran.toString());
    }
}
