package com.taldenia.client.bluray;

import static org.junit.Assert.*;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.tv.xlet.XletContext;

import org.junit.Test;

import com.taldenia.runtime.security.DefaultSecurityComm;

import unnamed.ShutdownPhase;
import unnamed.TaskRegistry;

public class EntryPointLifecycleTest
{
    private static XletContext context()
    {
        return (XletContext)Proxy.newProxyInstance(XletContext.class.getClassLoader(), new Class[] { XletContext.class },
            (proxy, method, args) -> null);
    }

    @Test
    public void withoutBdPlusDestroyRunsTheShutdownPhasesInOrderOnce() throws Exception
    {
        EntryPoint xlet = new EntryPoint();
        xlet.initXlet(context());
        assertTrue(EntryPoint.getSecurityComm(xlet) instanceof DefaultSecurityComm);

        final List ran = new ArrayList();
        TaskRegistry phases = EntryPoint.getTransitioner(xlet);
        phases.register(() -> ran.add("B1"), ShutdownPhase.PHASE_B);
        phases.register(() -> ran.add("C"), ShutdownPhase.PHASE_C);
        phases.register(() -> ran.add("A"), ShutdownPhase.PHASE_A);
        phases.register(() -> ran.add("B2"), ShutdownPhase.PHASE_B);

        xlet.destroyXlet(true);
        xlet.destroyXlet(true);

        assertEquals("[A, B1, B2, C]", ran.toString());
    }
}
