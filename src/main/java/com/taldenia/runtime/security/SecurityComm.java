/*
 * Declares one hook for each Xlet life-cycle step, plus player creation from a data source,
 * locator or URL, and player release.
 */
package com.taldenia.runtime.security;

import java.io.IOException;
import java.net.URL;

import javax.media.MediaLocator;
import javax.media.NoPlayerException;
import javax.media.Player;
import javax.media.protocol.DataSource;
import javax.tv.xlet.Xlet;
import javax.tv.xlet.XletContext;
import javax.tv.xlet.XletStateChangeException;

/**
 * Security channel that follows the Xlet's life cycle and creates the media players.
 */
public interface SecurityComm {

    /**
     * Initialization may be refused by throwing XletStateChangeException, as startXlet and
     * destroyXlet may for their steps.
     */
    void initXlet(Xlet xlet, XletContext xletContext) throws XletStateChangeException;

    void startXlet() throws XletStateChangeException;

    void pauseXlet();

    void destroyXlet(boolean unconditional) throws XletStateChangeException;

    boolean isAuthRequired();

    Player createPlayer(DataSource source) throws IOException, NoPlayerException;

    Player createPlayer(MediaLocator locator) throws IOException, NoPlayerException;

    Player createPlayer(URL url) throws IOException, NoPlayerException;

    /**
     * Counterpart of createPlayer; an implementation may do nothing here, as the default channel
     * does.
     */
    void destroyPlayer(Player player);
}
