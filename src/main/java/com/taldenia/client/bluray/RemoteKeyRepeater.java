package com.taldenia.client.bluray;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Timer;

import unnamed.KeyDispatcherBase;

/**
 * Key listener that dispatches remote key presses and, when the platform cannot repeat held keys
 * itself, repeats arrow and Enter keys using a timer.
 */
public class RemoteKeyRepeater
    extends KeyDispatcherBase
    implements KeyListener
{
    /**
     * Values in milliseconds: the first repeat comes 1300 ms after the press, then one every 333
     * ms, or about three per second.
     */
    private int initialDelay = 1300;
    private int repeatInterval = 333;
    private Timer timer = new Timer();
    private KeyRepeatTask pending = null;
    private final Component component;
    private boolean releaseSupported = true;
    private boolean holdAndReleaseSupported = true;
    private boolean repeatOnHold = false;
    private boolean released = false;

    public RemoteKeyRepeater(Component component)
    {
        loadCapabilities();
        this.component = component;
        component.addKeyListener(this);
        component.requestFocus();
    }

    /**
     * Stops listening and cancels the timer before starting the base dispatcher. The timer is set
     * to null afterwards, so it cannot schedule again.
     */
    public final void start()
    {
        component.removeKeyListener(this);
        cancelPending();
        if (timer != null)
        {
            timer.cancel();
            timer = null;
        }
        super.start();
    }

    /*
     * Helper function to fetch system property and test for yes/no.
     */
    boolean isPropertyYes(String propName)
    {
        // Case is ignored and one pair of surrounding quotes is removed, so "yes" in quotes counts
        // as yes. A missing property counts as no.
        return ("YES".equalsIgnoreCase(stripQuotes(System.getProperty(propName)))) ? true : false;
    }
    
    String stripQuotes(String input)
    {
      String property = input;
      if ( property != null ) 
      {
        if (property.startsWith("\""))
        {
          property = property.substring(1);
        }
        
        if (property.endsWith("\""))
        {
          property = property.substring(0, property.length() - 1);
        }
      }
      
      return property;
    }

    /*
     * Call this to load and interpret the remote control capability properties.
     */
    private final void loadCapabilities()
    {
        // Any failure while reading the properties selects these fixed defaults instead of the
        // values read from the properties.
        try {
            releaseSupported = isPropertyYes("bluray.rccapability.release");
            holdAndReleaseSupported = isPropertyYes("bluray.rccapability.holdandrelease");
            repeatOnHold = isPropertyYes("bluray.rccapability.repeatonhold");
        } catch (Throwable e) {
            // If for some reason lookup of these properties failed, revert to default
            releaseSupported = true;
            holdAndReleaseSupported = false;
            repeatOnHold = true;
        }
    }
    
    public void setIgnoringKeys(boolean ignoring)
    {
        super.setIgnoringKeys(ignoring);
        if (ignoring)
        {
            cancelPending();
        }
    }

    /*
     * This is called by the implementation when it detects a key press.
     */
    public void keyPressed(KeyEvent event)
    {
        // Presses are ignored while ignoringKeys is set; keyReleased still records the release first.
        if (ignoringKeys) return;

        /*
         * If release and hold-and-release events are supported and the
         * platform does not repeat on hold, repeats are generated here
         * by a timer. Presses while a repeat is pending are ignored.
         */
        if (releaseSupported && holdAndReleaseSupported && !repeatOnHold )
        {
            if (pending == null)
            {
                dispatchKey(event, false);
                /*
                 * Schedule repeating, if this key is one to be repeated.
                 */
                if (isRepeatKey(event.getKeyCode()))
                {
                    scheduleRepeat(event);
                }
            }
            else
            {
                // A different key pressed while a repeat is pending is dropped.
                if (pending.getKeyEvent().getKeyCode() != event.getKeyCode())
                {
                }
            }
        }
        else
        {
           dispatchKey(event, false);   /* Use original event. */
        }
    }

    /*
     * Returns whether the key is one that repeats while held.
     */
    private boolean isRepeatKey(int keyCode)
    {
        switch (keyCode)
        {
            case KeyEvent.VK_ENTER:
            case KeyEvent.VK_LEFT:
            case KeyEvent.VK_UP:
            case KeyEvent.VK_RIGHT:
            case KeyEvent.VK_DOWN:
            {
                return true;
            }
        }
        return false;
    }

    /*
     * This is called by the implementation when it detects key release
     */
    public void keyReleased(KeyEvent event)
    {
        // The release is recorded before the ignoringKeys check, so scheduleRepeat can run after the
        // first release even if it happened while keys were ignored.
        if (isRepeatKey(event.getKeyCode()))
        {
            released = true;
        }

        if (ignoringKeys) return;

        cancelPending();
    }

    /*
     * Schedule repeating task
     */
    private final void scheduleRepeat(KeyEvent event)
    {
        // No repeat is scheduled until at least one repeat key has been released, and released is
        // never set back to false.
        if (!released) return;

        cancelPending();

        pending = new KeyRepeatTask(this, event);
        timer.schedule(pending, initialDelay, repeatInterval);
    }

    /*
     * Cancel any pending tasks.
     */
    private final void cancelPending()
    {
        if (pending != null)
        {
            pending.cancel();
            pending = null;
        }
    }

    /*
     * Not used
     */
    public void keyTyped(KeyEvent event)
    {
    }
}
