/*
 * Adapts a SoundClip to the Player2 interface. isActive, start, stop and release forward directly
 * to the clip, and setListener points the clip at the resource's name. The clip is built once from
 * the given playback control and playable, and every call goes to that single instance.
 */
package com.taldenia.client.bluray;

import java.net.MalformedURLException;

import org.davic.net.InvalidLocatorException;

import unnamed.Placeholder;
import unnamed.PlaybackControl2;
import unnamed.Playable;
import unnamed.Player2;
import unnamed.SoundClip;

public class SoundPlayer
    implements Player2
{
    private final SoundClip delegate;

    public SoundPlayer(PlaybackControl2 playbackControl, Playable playable)
    {
        delegate = new SoundClip(playbackControl, playable);
    }

    public final boolean isActive()
    {
        return delegate.isPlaying();
    }

    public final void start()
    {
        delegate.play();
    }

    public final void stop()
    {
        delegate.stop();
    }

    /**
     * A null resource and both checked locator errors become IllegalArgumentException carrying the
     * resource name, so callers deal with a single unchecked type.
     */
    public void setListener(Placeholder resource)
    {
       if(resource == null)
       {
          throw new IllegalArgumentException("Null sound resource not allowed");
       }
       
        try
        {
            delegate.setSource(resource.getName());
        }
       catch (InvalidLocatorException e)
       {
          throw new IllegalArgumentException("Invalid sound url: " + resource.getName());
       }
       catch (MalformedURLException e)
       {
          throw new IllegalArgumentException("Invalid sound url: " + resource.getName());
       }
    }
    
    public void release()
    {
       delegate.close();
    }
}
