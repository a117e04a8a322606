/*
 * TimerTask that, on each run, asks the Automation to poll the player state on the timer's thread.
 */
package unnamed;

import java.util.TimerTask;

class TimerTaskRunner extends TimerTask
{
    private final Automation automation;
    
    TimerTaskRunner(final Automation automation) {
        this.automation = automation;
    }
    
    @Override
    public void run() {
        this.automation.pollPlayerState();
    }
}
