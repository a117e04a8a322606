/*
 * Implements SecurityComm with empty life-cycle steps, so the Xlet calls have no effect in any
 * order. Player creation goes directly to javax.media.Manager, and its IOException or
 * NoPlayerException reaches the caller unchanged.
 */
package com.taldenia.runtime.security;

import java.io.IOException;
import java.net.URL;

import javax.media.Manager;
import javax.media.MediaLocator;
import javax.media.NoPlayerException;
import javax.media.Player;
import javax.media.protocol.DataSource;
import javax.tv.xlet.Xlet;
import javax.tv.xlet.XletContext;

/**
 * Pass-through channel used without BD+: no authentication, players come straight from the
 * platform's Manager.
 */
public class DefaultSecurityComm implements SecurityComm {

    public void initXlet(Xlet xlet, XletContext xletContext) {
    }

    public void startXlet() {
    }

    public void pauseXlet() {
    }

    public void destroyXlet(boolean unconditional) {
    }

    /**
     * Always false here, so callers see no authentication step on this channel.
     */
    public boolean isAuthRequired() {
        return false;
    }

    /**
     * No player is recorded here, so destroyPlayer has nothing to release.
     */
    public Player createPlayer(DataSource source) throws IOException, NoPlayerException {
        return Manager.createPlayer(source);
    }

    public Player createPlayer(MediaLocator locator) throws IOException, NoPlayerException {
        return Manager.createPlayer(locator);
    }

    public Player createPlayer(URL url) throws IOException, NoPlayerException {
        return Manager.createPlayer(url);
    }

    /**
     * The caller stops and closes the player itself.
     */
    public void destroyPlayer(Player player) {
    }
}
