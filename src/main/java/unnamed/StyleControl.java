/*
 * Always-hidden interactive component whose settings object holds screen and background alpha,
 * mute, a level percent, a track index and a default focus id. Mute and percent changes are copied
 * into an optional playback panel. A seek event with code 258 either resets the command slots or
 * restores them for a component group, then marks the layout dirty.
 */
package unnamed;

import java.awt.Rectangle;

public class StyleControl extends AbstractInteractiveComponent implements SeekListener
{
    private final ObjectProperties settings;

    private final PlaybackControl2 panel;
    private final SlotArray commandHandler;


    public StyleControl(int objectType, ObjectProperties settings, Rectangle r, EventHandlerTable handlerTable, KeyPredicate kf, PlaybackControl2 panel, SlotArray commandHandler)
    {
        super(1, objectType, r, handlerTable, kf);
        this.settings = settings;
        this.panel = panel;

        this.commandHandler = commandHandler;
        // Focus comes from the settings, and the component always starts hidden.
        this.setFocused(settings.focused);
        this.setHidden(true);
        // The panel may be null at construction, so setMuted and setPercent check it before use.
        if (null != panel)
        {
            panel.setLevel(settings.percent);
            panel.setMuted(settings.muted);
        }
    }

    public void onSeek(EventSource source, int code)
    {
        if (code == 258)
        {
            // NoResourceImpl.INSTANCE as the source selects the full reset. Any other source is
            // cast to ComponentGroup and throws ClassCastException if it is not one.
            if (NoResourceImpl.INSTANCE.equals(source))
            {
                // this is a Navigation Ended notification from a PlaybackControl,
                // likely a PlaylistControl => reset all commands

                commandHandler.reset();
            }
            else
            {
                // this is a request to restore the commands for the specified component group
                commandHandler.restore((ComponentGroup) source);
            }
            this.markLayoutDirty();
        }
    }

    /**
     * Values outside 0 to 255 are ignored and the old value is kept, so 300 changes nothing.
     * Background alpha below follows the same rule.
     */
    public void setScreenAlpha(int alpha)
    {
        if (alpha >= 0 && alpha <= 255)
        {
            this.settings.alpha = alpha;
        }
    }

    public int getScreenAlpha()
    {
        return this.settings.alpha;
    }

    public void setBackgroundAlpha(int backgroundAlpha)
    {
        if (backgroundAlpha >= 0 && backgroundAlpha <= 255)
        {
            this.settings.backgroundAlpha = backgroundAlpha;
        }
    }

    public int getBackgroundAlpha()
    {
        return this.settings.backgroundAlpha;
    }

    public void setMuted(boolean muted)
    {
        this.settings.muted = muted;
        if (null != this.panel)
        {
            this.panel.setMuted(this.settings.muted);
        }
    }

    /**
     * Returns 1 when muted and 0 otherwise.
     */
    public int getMutedFlag()
    {
        return this.settings.muted ? 1 : 0;
    }

    /**
     * Clamps to 0 through 100 before storing, so 150 becomes 100 and -5 becomes 0. The panel
     * receives the clamped value.
     */
    public void setPercent(int range)
    {
        this.settings.percent = (range > 100) ? 100 : range;
        this.settings.percent = (this.settings.percent < 0) ? 0 : this.settings.percent;
        if (null != this.panel)
        {
            this.panel.setLevel(this.settings.percent);
        }
    }

    public int getPercent()
    {
        return this.settings.percent;
    }

    public void reset()
    {
        super.reset();
        this.commandHandler.reset();
    }


    public OsdLayer getHandle()
    {
        return OsdLayer.screenLayer;
    }

    public int getIndex()
    {
        return this.settings.trackIndex;
    }

    public int getDefaultFocusId()
    {
        return this.settings.nodeCount;
    }
}
