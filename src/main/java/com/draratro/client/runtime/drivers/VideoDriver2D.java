/*
 * Sets up a 2D-only display through the HAVi screen API. configureDisplay records the requested
 * mode, stereo flag, video size and bounds, and only when one of them changed reconfigures the
 * video device through setKeepResolution, which may first switch the graphics plane to 1920x1080
 * via setGraphics. Both reconfiguration paths catch every Throwable, log it and report false
 * instead of propagating. Every capability query returns false except isPS3, which reads a system
 * property, and getVideoSize hands out a copy.
 */
package com.draratro.client.runtime.drivers;

import java.awt.Dimension;
import java.awt.Rectangle;

import org.bluray.ui.BDVideoConfigTemplate;
import org.havi.ui.HGraphicsConfigTemplate;
import org.havi.ui.HGraphicsConfiguration;
import org.havi.ui.HGraphicsDevice;
import org.havi.ui.HScreen;
import org.havi.ui.HScreenRectangle;
import org.havi.ui.HVideoConfiguration;
import org.havi.ui.HVideoDevice;

import com.taldenia.client.bluray.BlurayConstants;

import unnamed.LogFacade;
import unnamed.PresentationMode;

public class VideoDriver2D implements VideoDriver {

    private PresentationMode displayMode = PresentationMode.TWO_D;
    private boolean stereoEnabled = false;
    /**
     * Starts as a copy of the 0 by 0 invalid size, so isHdResolution is false and the first
     * configureDisplay with a real size counts as a change.
     */
    private Dimension videoSize = new Dimension(INVALID_VIDEO_SIZE);
    private Rectangle videoBounds = new Rectangle();

    /*
     * Desired resolution: w,h
     */
    private boolean setGraphics(int w, int h) {
        // The result is true only when the device returned a best configuration and it was
        // applied; a null match or any Throwable leaves it false.
        boolean formatChanged = false;
        try {
            HScreen hscreen = HScreen.getDefaultHScreen();
            HGraphicsDevice defaultGraphicsDevice =
                    hscreen.getDefaultHGraphicsDevice();
            HGraphicsConfiguration currentGraphicsConfig =
                    defaultGraphicsDevice.getCurrentConfiguration();
            HGraphicsConfigTemplate graphicsConfigTemplate =
                    currentGraphicsConfig.getConfigTemplate();

            // The template comes from the current configuration, so the requested w by h is added
            // under preference key 8 at priority 1 on top of the settings already in use.
            graphicsConfigTemplate.setPreference(
                    8,
                    new Dimension(w,h), 1);

            HGraphicsConfiguration hGraphicsConfig =
                    defaultGraphicsDevice.getBestConfiguration(graphicsConfigTemplate);
            GraphicsResourceClient grc = new GraphicsResourceClient(this);
            // The device is reserved before its configuration is set; the client passed in accepts
            // every release request.
            defaultGraphicsDevice.reserveDevice(grc);

            if (hGraphicsConfig != null) {
                defaultGraphicsDevice.setGraphicsConfiguration(hGraphicsConfig);
                formatChanged = true;
            }
            else {
                formatChanged = false;
            }
        } catch (final Throwable x) {
            LogFacade.logError("VideoDriver2D: Exception caught in setGraphics(): " + x.getMessage());
        }
        return formatChanged;
    }

    @Override
    public boolean setHDGraphics() {
        // The result is true only if a matching configuration was found and applied.
        return setGraphics(1920, 1080);
    }

    @Override
    public boolean setKeepResolution(boolean mustBeHd, Rectangle videoBounds) {
        // The result is true only when setVideoConfiguration accepts the chosen configuration; a
        // false return or any Throwable gives false.
        boolean formatChanged = false;
        try {
            if (mustBeHd) {
                // The result of the graphics switch is ignored, so video set-up goes ahead even if
                // it failed.
                setHDGraphics();
            }

            HScreen hscreen = HScreen.getDefaultHScreen();
            HVideoDevice defaultVideoDevice = hscreen.getDefaultHVideoDevice();
            BDVideoConfigTemplate videoConfigTemplate =
                    new BDVideoConfigTemplate();

            // mustBeHd selects priority 1 rather than 5 for preference 16, with a plain Object as
            // the value.
            if (mustBeHd) {
                videoConfigTemplate.setPreference(16, new Object(), 1);
            }
            else {
                videoConfigTemplate.setPreference(16, new Object(), 5);
            }

            // Pixel bounds are scaled against 1920x1080 into screen fractions. For example, x=960,
            // y=540, w=960, h=540 becomes 0.5, 0.5, 0.5, 0.5. Without HD or without bounds, the
            // full screen (0, 0, 1, 1) is requested.
            if (mustBeHd && videoBounds != null) {
                float x = (float) videoBounds.x / 1920f;
                float y = (float) videoBounds.y / 1080f;
                float width = (float) videoBounds.width / 1920f;
                float height = (float) videoBounds.height / 1080f;

                HScreenRectangle rect = new HScreenRectangle(x, y, width, height);
                videoConfigTemplate.setPreference(
                        9,
                        rect, 1);
            }
            else {
                HScreenRectangle rect = new HScreenRectangle(0f, 0f, 1f, 1f);
                videoConfigTemplate.setPreference(
                        9,
                        rect, 1);
            }

            HVideoConfiguration bestVideoConfig = defaultVideoDevice
                    .getBestConfiguration(videoConfigTemplate);
            VideoResourceClient vrc = new VideoResourceClient(this);
            defaultVideoDevice.reserveDevice(vrc);
            boolean retVal = defaultVideoDevice.setVideoConfiguration(bestVideoConfig);

            if (retVal == true) {
                formatChanged = true;
            }
            else {
                LogFacade.logWarning("VideoDriver2D: setKeepResolution: setVideoConfiguration() failed.");
                // The device is released on the failure path here and on the success path below
                // before returning.
                defaultVideoDevice.releaseDevice();
                return false;
            }
            defaultVideoDevice.releaseDevice();
        } catch (final Throwable x) {
            LogFacade.logError("VideoDriver2D: setKeepResolution: " + x.getMessage());
            return false;
        }
        return formatChanged;
    }

    /**
     * Capability queries are fixed to false, which marks this as the plain 2D driver.
     */
    @Override
    public boolean is3DCapable() {
        return false;
    }

    @Override
    public boolean isPS3() {
        boolean result = false;
        try {
            // When the property is missing, getProperty returns null and the resulting
            // NullPointerException is caught, so the answer is false. The prefix check ignores
            // case.
            if (System.getProperty("sony.product.name")
                    .toUpperCase().startsWith("PS3")) {
                result = true;
            }
        }
        catch (Throwable x) {
            result = false;
        }
        return result;
    }

    private boolean isHdResolution() {
        // Only an exact match counts: 1920x1080 is HD, while 1280x720 or the initial 0x0 is not.
        return this.videoSize.width == 1920 && this.videoSize.height == 1080;
    }

    private void configureDefault2D() {
        LogFacade.logInfo("VideoDriver2D: configureDefault2D");
        // At HD size the video is configured with mustBeHd false over the full HD rectangle, so
        // there is no graphics switch and the full screen is requested. Otherwise the stereo flag
        // acts as mustBeHd and the stored bounds are used.
        if (isHdResolution()) {
            setKeepResolution(false, new Rectangle(BlurayConstants.HD_SIZE));
        } else {
            setKeepResolution(stereoEnabled, videoBounds);
        }
    }

    @Override
    public void configureDisplay(PresentationMode displayMode, boolean stereoEnabled,
            Dimension videoSize, Rectangle videoBounds) {
        LogFacade.logInfo("VideoDriver2D: configureDisplay: w = " + videoSize.width + ", h = " + videoSize.height);
        // Reconfigures only when at least one of the four inputs differs from the stored state, so
        // repeating identical arguments only logs. videoSize and videoBounds must be non-null,
        // since they are dereferenced and copied.
        if ( !(   displayMode == this.displayMode &&
                stereoEnabled == this.stereoEnabled &&
                this.videoSize.equals(videoSize) &&
                this.videoBounds.equals(videoBounds) )) {
            this.displayMode = displayMode;
            this.stereoEnabled = stereoEnabled;
            // Both values are copied, so later changes by the caller cannot alter the state used
            // in the next comparison.
            this.videoBounds.setBounds(videoBounds);
            this.videoSize = new Dimension(videoSize);
            configureDefault2D();
        }
    }

    @Override
    public boolean isStereoBDJCapable() {
        return false;
    }

    @Override
    public boolean isStereoOutputCapable() {
        return false;
    }

    @Override
    public boolean isProfile5() {
        return false;
    }

    @Override
    public boolean isStereoScopicMode() {
        return false;
    }

    @Override
    public Dimension getVideoSize() {
        // Returns a copy; changing it does not affect the driver.
        return new Dimension(this.videoSize);
    }
}
