/*
 * Holds process-wide static references to the video driver, the three display planes and the
 * scaler, so other code can fetch them without passing them around. Each setter overwrites the
 * stored reference. The plane and scaler getters throw NullPointerException with a message if
 * their setter has not been called yet, so set-up must happen before first use. The driver getter
 * instead creates and keeps a VideoDriver2D when none was set.
 */
package com.draratro.client.runtime.drivers;

import unnamed.Lifecycle;
import unnamed.Surface;
import unnamed.Surface2;
import unnamed.VideoScaler2;

public class DriverRegistry {
    private static VideoDriver videoDriver;
    private static Surface backgroundPlane;
    private static Lifecycle videoPlane;
    private static Surface2 graphicsPlane;
    private static VideoScaler2 videoScaleAndPosition;

    public static void setVideoDriver(VideoDriver videoDriver) {
        DriverRegistry.videoDriver = videoDriver;
    }

    public static void setVideoScaleAndPosition(VideoScaler2 videoScaleAndPosition) {
        DriverRegistry.videoScaleAndPosition = videoScaleAndPosition;
    }

    public static void setBackgroundPlane(Surface backgroundPlane) {
        DriverRegistry.backgroundPlane = backgroundPlane;
    }

    public static void setVideoPlane(Lifecycle videoPlane) {
        DriverRegistry.videoPlane = videoPlane;
    }

    public static void setGraphicsPlane(Surface2 graphicsPlane) {
        DriverRegistry.graphicsPlane = graphicsPlane;
    }

    public static VideoDriver getVideoDriver() {
        // Unlike the other getters this one never throws: the default is built on the first call
        // and kept, and a later setVideoDriver call replaces it.
        if(videoDriver == null) {
            videoDriver = new VideoDriver2D(); // default
        }
        return videoDriver;
    }

    public static VideoScaler2 getVideoScaleAndPosition() {
        if(videoScaleAndPosition == null) {
            throw new NullPointerException("VideoScaleAndPosition is null");
        }
        return videoScaleAndPosition;
    }

    public static Surface getBackgroundPlane() {
        if(backgroundPlane == null) {
            throw new NullPointerException("Background plane is null");
        }
        return backgroundPlane;
    }

    public static Lifecycle getVideoPlane() {
        if(videoPlane == null) {
            throw new NullPointerException("Video plane is null");
        }
        return videoPlane;
    }

    public static Surface2 getGraphicsPlane() {
        if(graphicsPlane == null) {
            throw new NullPointerException("Graphics plane is null");
        }
        return graphicsPlane;
    }

}
