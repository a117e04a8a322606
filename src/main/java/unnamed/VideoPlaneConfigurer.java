/*
 * Switches an HAVi video device to a full-screen configuration and can later put back the
 * configuration it had when this object was built. Both paths go through applyConfiguration, which
 * reserves the device, sets the configuration, logs the result and releases the device. Permission
 * and configuration failures are logged and reported as false.
 */
package unnamed;

import org.bluray.ui.BDVideoConfigTemplate;
import org.havi.ui.HConfigurationException;
import org.havi.ui.HPermissionDeniedException;
import org.havi.ui.HScreenDevice;
import org.havi.ui.HScreenRectangle;
import org.havi.ui.HVideoConfigTemplate;
import org.havi.ui.HVideoConfiguration;
import org.havi.ui.HVideoDevice;

class VideoPlaneConfigurer {
    private final HVideoDevice device;
    private final HVideoConfiguration currentConfig;
    private final HVideoConfiguration defaultConfig;

    /**
     * currentConfig is captured once here, so restoreConfiguration returns to the state at
     * construction, not to any later one.
     */
    public VideoPlaneConfigurer(HVideoDevice device) {
        this.device = device;

        // save existing configuration
        this.currentConfig = device.getCurrentConfiguration();
        this.defaultConfig = device.getDefaultConfiguration();
    }

    public boolean configureFullScreen() {
        HVideoConfigTemplate videoConfigTemplate = new BDVideoConfigTemplate();
        videoConfigTemplate.setPreference(16, new Object(), 5);
        // full screen area
        videoConfigTemplate.setPreference(9, new HScreenRectangle(0f, 0f, 1f, 1f), 1);

        // The device picks the configuration that best meets the preferences set above.
        HVideoConfiguration configuration = device.getBestConfiguration(videoConfigTemplate);

        // set configuration
        return applyConfiguration(configuration);
    }
    
    private boolean applyConfiguration(HVideoConfiguration configuration) {
        try {
            // lock the device before reconfiguring
            ((HScreenDevice) device).reserveDevice(new ResourceListener(this));

            // The boolean from the device is returned unchanged after release.
            boolean result = device.setVideoConfiguration(configuration);

            VideoDeviceHandler.getLog().debug("BlurayVideoPlane: configure(): setVideoConfiguration: result = " + result);

            // unlock device for others to use
            ((HScreenDevice) device).releaseDevice();

            return result;
        }
        catch (HPermissionDeniedException e) {
            VideoDeviceHandler.getLog().error("BlurayVideoPlane: configure(): Failed to change video plane configuration due to lack of permissions");
        }
        catch (HConfigurationException e) {
            VideoDeviceHandler.getLog().error("BlurayVideoPlane: configure(): Failed to change video plane configuration");
        }

        // Reached only after one of the two caught exceptions.
        return false;
    }

    /**
     * The success flag from applyConfiguration is not passed on.
     */
    public void restoreConfiguration() {
        applyConfiguration(currentConfig);
    }
}
