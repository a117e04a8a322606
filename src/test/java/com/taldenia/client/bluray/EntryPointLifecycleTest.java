/*
 * Tests EntryPoint's Xlet lifecycle: destroyXlet running the registered shutdown phases, shutdown
 * started by ShutdownHandler on the engine thread, and the separation of SysControlLoader
 * instances. The XletContext is a proxy that only records notifyDestroyed, so the tests see the
 * order of cleanup and notification without a platform.
 */
package com.taldenia.client.bluray;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.tv.xlet.XletContext;

import org.junit.Test;

import com.taldenia.runtime.security.DefaultSecurityComm;

import unnamed.AppConfig;
import unnamed.ContextStore;
import unnamed.EventPoster;
import unnamed.PropertiesConfig;
import unnamed.ShutdownHandler;
import unnamed.ShutdownPhase;
import unnamed.TaskRegistry;

public class EntryPointLifecycleTest
{
    private static XletContext context()
    {
        return context(new ArrayList());
    }

    /** Records the Xlet's calls to notifyDestroyed. */
    private static XletContext context(final List calls)
    {
        // Every call returns null, which also fits notifyDestroyed's void result; only
        // notifyDestroyed is recorded.
        return (XletContext)Proxy.newProxyInstance(XletContext.class.getClassLoader(), new Class[] { XletContext.class },
            (proxy, method, args) -> {
                if (method.getName().equals("notifyDestroyed"))
                {
                    calls.add("notified");
                }
                return null;
            });
    }

    @Test
    public void withoutBdPlusDestroyRunsTheShutdownPhasesInOrderOnce() throws Exception
    {
        EntryPoint xlet = new EntryPoint();
        xlet.initXlet(context());
        // The context offers nothing beyond null answers, and initXlet then uses
        // DefaultSecurityComm.
        assertTrue(EntryPoint.getSecurityComm(xlet) instanceof DefaultSecurityComm);

        final List ran = new ArrayList();
        TaskRegistry phases = EntryPoint.getTransitioner(xlet);
        // Registration order is B1, C, A, B2; the expected list shows tasks run by phase A, B, C
        // and, within phase B, in registration order.
        phases.register(() -> ran.add("B1"), ShutdownPhase.PHASE_B);
        phases.register(() -> ran.add("C"), ShutdownPhase.PHASE_C);
        phases.register(() -> ran.add("A"), ShutdownPhase.PHASE_A);
        phases.register(() -> ran.add("B2"), ShutdownPhase.PHASE_B);

        xlet.destroyXlet(true);
        // The second destroy must run nothing again: each task appears once in the list.
        xlet.destroyXlet(true);

        assertEquals("[A, B1, B2, C]", ran.toString());
    }

    @Test
    public void systemFunction25RunsTheDestroyCleanupThenNotifiesOnceEvenOnTheEngineThread() throws Exception
    {
        final List calls = new ArrayList();
        final EntryPoint xlet = new EntryPoint();
        xlet.initXlet(context(calls));
        // The phase task and the context proxy share calls, so the list records whether cleanup
        // comes before notifyDestroyed.
        EntryPoint.getTransitioner(xlet).register(() -> calls.add("phases"), ShutdownPhase.PHASE_B);
        // a script's system function 25 on the engine thread, which destroy waits for
        Thread engine = new Thread(() -> new ShutdownHandler(xlet).handle(null));
        // engineThread is private; setting it by reflection makes EntryPoint treat the new thread
        // as its engine, the case where shutdown must not wait for its own thread.
        Field engineThread = EntryPoint.class.getDeclaredField("engineThread");
        engineThread.setAccessible(true);
        engineThread.set(xlet, engine);
        engine.setDaemon(true);
        engine.start();
        // The 5 second limit turns a hang into a failed assert, and daemon keeps a stuck thread
        // from blocking JVM exit.
        engine.join(5000);
        assertFalse("shutdown waits for its own thread", engine.isAlive());
        // A second shutdown from the test thread must add neither the phases nor another
        // notification.
        new ShutdownHandler(xlet).handle(null);

        assertEquals("[phases, notified]", calls.toString());
    }

    @Test
    public void aNewStartAttemptsLibraryOperationsUseItsOwnModules()
    {
        final List posted = new ArrayList();
        AppConfig.create(new PropertiesConfig(), "", "", "", "");
        // This first loader stands for a failed start attempt; its EventPoster must receive
        // nothing once the second loader has loaded its own modules.
        new SysControlLoader(null).loadModules(null, null, null, null, new EventPoster(node -> posted.add("failed attempt")), null, null, null, null, null, null, null, null);
        SysControlLoader loader = new SysControlLoader(null);
        loader.loadModules(null, null, null, null, new EventPoster(node -> posted.add("live attempt")), null, null, null, null, null, null, null, null);

        // EVENT 121 posts an event for the screen's scripts
        loader.findOperation(121).execute(new ContextStore(), new Object[] { 7, 8, 9, "x" });
        // Only the second loader's poster got the event, so operation 121 is bound to the loader
        // that looked it up.
        assertEquals("[live attempt]", posted.toString());
    }
}
