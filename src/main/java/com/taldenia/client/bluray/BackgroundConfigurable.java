/*
 * Marks a Surface that can also hand out a HAVi still-image background configuration.
 */
package com.taldenia.client.bluray;

import org.havi.ui.HStillImageBackgroundConfiguration;

import unnamed.Surface;

public interface BackgroundConfigurable extends Surface {
   HStillImageBackgroundConfiguration getConfiguration();
}
