package com.taldenia.client.bluray;

import static org.junit.Assert.*;

import java.rmi.Remote;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import unnamed.PlaybackEventNotifier;
import unnamed.PointEvent;
import unnamed.StateListener;

/**
 * The title Xlet tells every bound title change listener that its title (PSR 4) starts and stops;
 * the engine's listener passes that on to its state listeners.
 */
public class MediaTitleRelayTest
{
    @Test
    public void titleStartAndStopReachTheEngineStateListeners() throws Exception
    {
        final List seen = new ArrayList();
        final unnamed.TitleChangeDispatcher engine = new unnamed.TitleChangeDispatcher(null);
        engine.addListener(new StateListener()
        {
            public void onStateEntered(int state)
            {
                seen.add("entered " + state);
            }

            public void onStateExited(int state)
            {
                seen.add("exited " + state);
            }
        });
        // as the engine wires it: title changes reach the scripts as events 1100/1101
        final List posted = new ArrayList();
        engine.addListener(new PlaybackEventNotifier(node -> posted.add(((PointEvent) node).getX() + " " + ((PointEvent) node).getY())));
        TitleChangeDispatcher title = new TitleChangeDispatcher()
        {
            int readTitleRegister()
            {
                // The title register reads 5, the number reported to the state listeners.
                return 5;
            }

            protected String[] listBoundNames()
            {
                // Names are under the same path. Only the lookup result decides which is a
                // listener.
                return new String[] { "/7fff0001/4001/OnQTitleChangeListener", "/7fff0001/4001/Other" };
            }

            protected Remote lookupListener(String name)
            {
                // The "Other" binding is not a listener and must be skipped.
                return name.endsWith("Other") ? new Remote() {} : engine;
            }
        };

        title.startXlet();
        title.destroyXlet(true);

        assertEquals(Arrays.asList("entered 5", "exited 5"), seen);
        // Only the exit reaches the scripts, as event 1101 with title 5.
        assertEquals("the start of the own title is not reported", Arrays.asList("1101 5"), posted);
    }
}
