package com.taldenia.client.bluray;

import java.awt.event.KeyEvent;
import java.util.TimerTask;

/**
 * Repeats a held key: each run dispatches the key press again.
 */
class KeyRepeatTask extends TimerTask {
    private final RemoteKeyRepeater repeater;
    private final KeyEvent event;

    KeyRepeatTask(RemoteKeyRepeater repeater, KeyEvent event) {
        this.repeater = repeater;
        this.event = event;
    }

    /**
     * Exposes the key so the repeater can tell which key this task repeats.
     */
    KeyEvent getKeyEvent() {
        return event;
    }

    /**
     * When scheduled on a java.util.Timer, this runs on the timer's thread.
     */
    public void run() {
        repeater.dispatchKey(event, false);
    }
}
