/*
 * Turns Blu-ray disc status events into numeric codes for a DiscStatusMonitor, sending 1001 on
 * insertion and 1000 on ejection. Any other DiscStatusEvent subtype is ignored.
 */
package com.taldenia.client.bluray;

import org.bluray.ti.DiscEjectedEvent;
import org.bluray.ti.DiscInsertedEvent;
import org.bluray.ti.DiscStatusEvent;
import org.bluray.ti.DiscStatusListener;

class DiscStatusHandler
    implements DiscStatusListener
{
    private final DiscStatusMonitor monitor;

    DiscStatusHandler(DiscStatusMonitor monitor)
    {
        this.monitor = monitor;
    }

    public void receiveDiscStatusEvent(DiscStatusEvent event)
    {
        if (event instanceof DiscInsertedEvent)
        {
            // The monitor is passed to a static dispatcher rather than being called directly.
            DiscStatusMonitor.dispatchDiscStatus(monitor, 1001);
        }
        else if (event instanceof DiscEjectedEvent)
        {
            DiscStatusMonitor.dispatchDiscStatus(monitor, 1000);
        }
    }
}
