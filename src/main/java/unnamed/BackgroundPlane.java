package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;

import com.taldenia.client.bluray.BackgroundConfigurable;
import com.taldenia.client.bluray.BlurayConstants;
import org.havi.ui.HBackgroundConfigTemplate;
import org.havi.ui.HBackgroundConfiguration;
import org.havi.ui.HBackgroundDevice;
import org.havi.ui.HConfigurationException;
import org.havi.ui.HPermissionDeniedException;
import org.havi.ui.HScreenDevice;
import org.havi.ui.HStillImageBackgroundConfiguration;

/**
 * Wraps a HAVi still image background plane.
 */
public class BackgroundPlane implements BackgroundConfigurable {

    private static final Logger log = Logger.getLogger(BackgroundPlane.classRef == null ? (BackgroundPlane.classRef = loadClass("unnamed.BackgroundPlane")) : BackgroundPlane.classRef);

    /**
     * Constructor linking to the the plane device.
     *
     * @param backgroundDevice the HAVi still image layer device
     */
    public BackgroundPlane(final HBackgroundDevice backgroundDevice) {

        this.device = backgroundDevice;

        try {
            // Failure to apply the default configuration is logged, leaving the object still
            // constructed.
            resize(BlurayConstants.HD_SIZE);
        } catch (Exception ex) {
            log.error("HaviBackgroundPlane: ", ex);
        }
    }

    // =========================================================================
    // Public Methods
    // =========================================================================

    /**
     * Applies the best still image configuration for the specified size.
     *
     * @param d the requested dimension
     */
    public final synchronized void resize(final Dimension d) {

        // Require a still image configuration of the requested pixel resolution
        final HBackgroundConfigTemplate template = new HBackgroundConfigTemplate();
        // Asks for a still-image configuration at the requested size; both preferences are
        // required.
        template.setPreference(11, 1);
        template.setPreference(8, d, 1);

        // Get the configuration and apply it
        applyConfiguration(device.getBestConfiguration(template));
    }

    /**
     * Applies the configuration after wrapping with the appropriate device calls.
     *
     * @param configuration the configuration to apply
     */
    private void applyConfiguration(final HBackgroundConfiguration configuration) {
        try {
            // Must reserve the device in order to make device changes
            reserveDevice();
            device.setBackgroundConfiguration(configuration);
            releaseDevice();

        } catch (HPermissionDeniedException permExc) {

            log.error(
                    "HaviBackgroundPlane: applyConfiguration(): Failed to change background plane "
                            + "configuration due to lack of permissions");
        } catch (HConfigurationException locationExc) {

            log.error(
                    "HaviBackgroundPlane: applyConfiguration(): Failed to change background plane "
                            + "configuration");
        }
    }

    /**
     * Disposes the background plane by clearing its color, configuration and image.
     */
    public void dispose() {
        // Apply the final color remove the image.
        try {
            reserveDevice();
            // Setting black first covers the image before the configuration is switched.
            device.getCurrentConfiguration().setColor(Color.black);
            releaseDevice();
        } catch (Exception ex) {
            log.error("HaviBackgroundPlane: dispose(): Unable to remove background image by setting color on configuration: ", ex);
        }

        // Switch the default solid color configuration
        switchToSolidColor();

        // Remove the image
        if (image != null) {
            // The image is released before erase and draw, which still call into it.
            image.release();
        }

        // Now erase the background image
        try {
            erase();
        } catch (Exception ex) {
            log.error("HaviBackgroundPlane: dispose(): Error while attempting to erase background: ", ex);
        }

        // Draws without a redraw after the plane has been cleared.
        draw(false);

        // This is required to ensure the graphics update on the device
        Toolkit.getDefaultToolkit().sync();
    }

    /**
     * Changes the current configuration to the best changeable single color
     * configuration of the device.
     */
    private void switchToSolidColor() {

        // Create the template for the new device config
        final HBackgroundConfigTemplate template = new HBackgroundConfigTemplate();
        // Prefers a configuration that can change its single color.
        template.setPreference(10, 1);

        // Get the configuration
        final HBackgroundConfiguration configuration = device.getBestConfiguration(template);

        // Reserved outside the try, but the finally always releases it.
        reserveDevice();

        // Set it on the configuration
        try {

            device.setBackgroundConfiguration(configuration);

            // Now change its color to black.
            configuration.setColor(Color.black);

        } catch (Exception e) {
            log.error("HaviBackgroundPlane: "
                    + "switchToSolidColorConfiguration(): Error while switching to solid color configuration", e);

        } finally {
            releaseDevice();
        }
    }

    /**
     * Erases the background plane to a solid color.
     */
    public void erase() {
        // Repainting the current color clears the plane before the image layer erases itself.
        safeSetColor(getConfiguration().getColor());
        if (image != null) {
            image.erase();
        }
    }

    /**
     * Draws the image layer on the plane.
     */
    public void draw(final boolean redraw) {
        if (image != null) {
            // Reservation is held only for the draw; an exception there leaves it unreleased.
            reserveDevice();
            image.draw(redraw);
            releaseDevice();
        }
    }

    /**
     * Safely calls the device to set the color.
     *
     * @param color the color used for the background
     */
    private void safeSetColor(final Color color) {
        try {
            reserveDevice();
            getConfiguration().setColor(color);
            releaseDevice();
        } catch (HPermissionDeniedException perExc) {
            log.warn("HaviBackgroundPlane: safeSetColor(): Permission denied setting color.");
        } catch (HConfigurationException confExc) {
            log.warn("HaviBackgroundPlane: safeSetColor(): Configuration exception setting color");
        }
    }

    // =========================================================================
    // BackgroundConfigurable Interface Methods
    // =========================================================================

    /**
     * Sets the image layer.
     *
     * @param image the image layer
     */
    public void setImage(final Image2 image) {
        // The cast fails on any Image2 that is not an ImageLayer.
        this.image = (ImageLayer) image;
    }

    /**
     * Returns the configuration.
     */
    public HStillImageBackgroundConfiguration getConfiguration() {
        // The cast fails if the current configuration is not a still-image one.
        return (HStillImageBackgroundConfiguration) device.getCurrentConfiguration();
    }

    /**
     * Reserves the display on the background layer.
     */
    private void reserveDevice() {
        ((HScreenDevice) device).reserveDevice(new ResourceClientAdapter(this));
    }

    /**
     * Releases the device.
     */
    private void releaseDevice() {
        ((HScreenDevice) device).releaseDevice();
    }

    // =========================================================================
    // Private Members
    // =========================================================================

    /**
     * The still image device.
     */
    private final HBackgroundDevice device;

    /**
     * The still image layer to the plane.
     */
    private ImageLayer image;


    static Class classRef;

    static Class loadClass(String s) {
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException classnotfoundexception) {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }
}
