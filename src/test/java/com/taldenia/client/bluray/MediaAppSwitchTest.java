/*
 * Tests ApplicationSwitcher against an AppManager stub in which AIDs 0x4001 to 0x4003 exist. The
 * started map decides which applications are running, and each AppProxy call is logged as method
 * name and hex AID. Return codes show which switches are accepted or refused; the log shows when
 * the source is stopped and the target started.
 */
package com.taldenia.client.bluray;

import static org.junit.Assert.*;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dvb.application.AppID;
import org.dvb.application.AppProxy;
import org.junit.Test;

import unnamed.AppManager;

/**
 * ApplicationSwitcher: one switch at a time, stopping the source, starting the target once the
 * source is destroying, and refusing switches that break its rules.
 */
public class MediaAppSwitchTest
{
    /**
     * AppProxy calls in the order made, for example "stop 4002".
     */
    private final List calls = new ArrayList();
    /**
     * Keys are the AIDs of running applications; tests edit it to change what isAppStarted
     * reports.
     */
    private final Map started = new HashMap();

    /**
     * Applications 0x4001 (protected), 0x4002 and 0x4003 on the disc. As in AppManager,
     * isAppStarted holds for a started application (AppProxy state 0).
     */
    private final AppManager apps = new AppManager()
    {
        public AppID findAppIdByAid(int aid)
        {
            // Any AID outside 0x4001 to 0x4003 gives null, the unknown-application case.
            return aid >= 0x4001 && aid <= 0x4003 ? new AppID(1, aid) : null;
        }

        public boolean isAppStarted(AppID id)
        {
            return started.containsKey(Integer.valueOf(id.getAID()));
        }

        public AppProxy getAppProxyByAid(int aid)
        {
            // The handler logs every method called; its boolean result is discarded for void
            // methods such as stop and start.
            return (AppProxy) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { AppProxy.class },
                    (proxy, method, args) -> calls.add(method.getName() + " " + Integer.toHexString(aid)));
        }
    };

    @Test
    public void switchStopsTheSourceStartsTheTargetAndEndsWhenTheTargetStarts() throws Exception
    {
        started.put(Integer.valueOf(0x4002), Boolean.TRUE);
        ApplicationSwitcher switcher = new ApplicationSwitcher(0x4001, apps);

        // 0x4002 is running and 0x4003 exists, so the switch is accepted and 0x4002 is stopped at
        // once.
        assertEquals(0, switcher.transition(0x4002, 0x4003));
        // -745: a new switch is refused while the first is still in progress.
        assertEquals(-745, switcher.transition(0x4003, 0x4002));
        // 0x4003 is not the source, so its destroying starts nothing; the next call, for source
        // 0x4002, triggers start 4003.
        switcher.appDestroying(0x4003);
        switcher.appDestroying(0x4002);
        // The target starting ends the switch; once 0x4003 is marked running, the switch back to
        // 0x4002 is accepted and stops 0x4003.
        switcher.appStarting(0x4003);
        started.clear();
        started.put(Integer.valueOf(0x4003), Boolean.TRUE);
        assertEquals(0, switcher.transition(0x4003, 0x4002));

        assertEquals(java.util.Arrays.asList("stop 4002", "start 4003", "stop 4003"), calls);
    }

    @Test
    public void switchesBreakingTheRulesAreRefused() throws Exception
    {
        started.put(Integer.valueOf(0x4002), Boolean.TRUE);
        ApplicationSwitcher switcher = new ApplicationSwitcher(0x4001, apps);

        // -743: 0x4001 is the protected application given to the constructor.
        assertEquals(-743, switcher.transition(0x4001, 0x4003));
        // -744: source 0x4009 is unknown to the stub.
        assertEquals(-744, switcher.transition(0x4009, 0x4003));
        // -742: 0x4003 exists but is not in started.
        assertEquals(-742, switcher.transition(0x4003, 0x4002));
        assertEquals(-744, switcher.transition(0x4002, 0x4009));
        // -741: source and target are the same application.
        assertEquals(-741, switcher.transition(0x4002, 0x4002));
        // No refused switch reaches AppProxy.
        assertTrue(calls.isEmpty());
    }
}
