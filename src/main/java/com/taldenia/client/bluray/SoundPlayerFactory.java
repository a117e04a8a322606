/*
 * Creates a new SoundPlayer for each seed. All players share one playback control, while each gets
 * its own TrackCommands that pairs the shared handler with that seed.
 */
package com.taldenia.client.bluray;

import unnamed.Handler;
import unnamed.ItemProvider;
import unnamed.PlaybackControl2;
import unnamed.Player2;
import unnamed.TrackCommands;

public class SoundPlayerFactory
    implements ItemProvider
{
    private final PlaybackControl2 playbackControl;
    private final Handler handler;

    public SoundPlayerFactory(PlaybackControl2 playbackControl, Handler handler)
    {
        this.playbackControl = playbackControl;
        this.handler = handler;
    }

    public Player2 getItem(int seed)
    {
        return new SoundPlayer(playbackControl, new TrackCommands(handler, seed));
    }
}
