/*
 * Callbacks a startup module uses to end its run, read xlet properties, jump to a title, create
 * and destroy media players, and log.
 */
package com.taldenia.client.runtime.startup;

import java.net.URL;

import javax.media.MediaLocator;
import javax.media.Player;
import javax.media.protocol.DataSource;

/**
 * What a {@link StartupModule} may call back into.
 */
public interface StartupManager {

	void finished();

	String getXletProperty(String key);

	void jumpTitle(int titleNumber);

	Player createPlayer(DataSource source);

	Player createPlayer(MediaLocator source);

	Player createPlayer(URL url);

	void destroyPlayer(Player player);

	void log(String message);
}
