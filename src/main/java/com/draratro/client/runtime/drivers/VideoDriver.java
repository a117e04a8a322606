/*
 * Contract for querying display capabilities and switching the graphics and video configuration;
 * INVALID_VIDEO_SIZE, a 0 by 0 dimension, marks a video size that has not been set.
 */
package com.draratro.client.runtime.drivers;

import java.awt.Dimension;
import java.awt.Rectangle;

import unnamed.PresentationMode;

public interface VideoDriver {
    boolean is3DCapable();
    boolean isStereoBDJCapable();
    boolean isStereoOutputCapable();
    boolean isStereoScopicMode();
    boolean isProfile5();
    boolean isPS3();

    /**
     * Dimension is mutable, so VideoDriver2D copies this instance instead of sharing it.
     */
    public final static Dimension INVALID_VIDEO_SIZE = new Dimension(0,0);

    Dimension getVideoSize();

    boolean setHDGraphics();
    boolean setKeepResolution(boolean mustBeHd, Rectangle videoBounds);
    void configureDisplay(PresentationMode displayMode, boolean stereoEnabled, Dimension videoSize, Rectangle videoBounds);
}
