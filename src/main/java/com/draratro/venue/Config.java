package com.draratro.venue;

/**
 * Venue settings, read from the application's config.properties.
 */
public class Config {

	/**
	 * A missing or non-numeric key gives -1.
	 */
	public static int getInt(String key) {
		// A missing key returns -1 before any parsing is tried.
		if(!unnamed.Config.hasKey(key)) return -1;
		try {
			return Integer.parseInt(unnamed.Config.getString(key));
		} catch(NumberFormatException e) {
			return -1;
		}
	}
}
