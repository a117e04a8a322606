/*
 * Shows the canvas on a full-screen HAVi scene. init reserves the graphics device, picks a
 * 1920x1080 configuration, creates the scene and starts the configuration listener. setCanvas
 * works before or after init. paint draws only what the canvas reports as changed, and clear
 * repaints the whole canvas or wipes the plane. dispose undoes init in reverse: it stops
 * listening, disposes the canvas and the scene, then releases the device if it was reserved.
 */
package unnamed;

import java.awt.AlphaComposite;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;

import org.havi.ui.HGraphicsConfigTemplate;
import org.havi.ui.HGraphicsConfiguration;
import org.havi.ui.HGraphicsDevice;
import org.havi.ui.HScene;
import org.havi.ui.HSceneFactory;
import org.havi.ui.HSceneTemplate;

/**
 * The HAVi graphics plane: a full screen HScene at 1920x1080 on which the canvas (the back
 * buffer) paints its changed regions. A screen configuration change repaints everything. The event
 * sink is not needed by this plane (the UHD plane takes the same arguments).
 */
public class HaviPlane implements Surface2 {
    private static final Logger LOG = Logger.getLogger(HaviPlane.class);
    private static final Dimension HD = new Dimension(1920, 1080);

    private final HGraphicsDevice device;
    private final ChangeListener repaintSink;
    private final ScreenConfigListener configListener;
    private HScene scene;
    private Paintable2 canvas;
    private boolean reserved = false;

    public HaviPlane(Handler eventSink, ChangeListener repaintSink, HGraphicsDevice device) {
        this.device = device;
        this.repaintSink = repaintSink;
        this.configListener = new ScreenConfigListener(device, repaintSink);
    }

    public Dimension getResolution() {
        HGraphicsConfiguration config = device.getCurrentConfiguration();
        // Without a current configuration the plane reports 1920x1080, as a copy so callers cannot
        // alter HD.
        return config == null ? new Dimension(HD) : config.getPixelResolution();
    }

    /**
     * Reserves the device, asks for an HD configuration and starts listening for changes.
     */
    public void init() {
        try {
            // reserved records whether the reservation succeeded, so dispose releases the device
            // only when it is held.
            reserved = device.reserveDevice(new ResourceReleaseHandler(this));
            HGraphicsConfigTemplate template = new HGraphicsConfigTemplate();
            template.setPreference(HGraphicsConfigTemplate.PIXEL_RESOLUTION, HD, HGraphicsConfigTemplate.REQUIRED);
            HGraphicsConfiguration config = device.getBestConfiguration(template);
            // The plane switches only when the best match is a different configuration. A null
            // match keeps the current one.
            if (config != null && !config.equals(device.getCurrentConfiguration())) {
                device.setGraphicsConfiguration(config);
            }
        }
        catch (Throwable e) {
            // Any failure is only logged, so the scene is still built at whatever resolution is
            // current.
            LOG.error("Unable to configure graphics plane", e);
        }
        getComponent();
        // A canvas set before init is resized to the possibly changed resolution.
        if (canvas != null) {
            canvas.setBounds(new Rectangle(getResolution()));
        }
        configListener.register();
    }

    /**
     * Synchronized with dispose, so the scene is built at most once and never while dispose is
     * clearing it.
     */
    public synchronized Component getComponent() {
        if (scene == null) {
            HSceneFactory factory = HSceneFactory.getInstance();
            HSceneTemplate template = new HSceneTemplate();
            template.setPreference(HSceneTemplate.SCENE_SCREEN_LOCATION, new Point(0, 0), HSceneTemplate.REQUIRED);
            template.setPreference(HSceneTemplate.SCENE_PIXEL_DIMENSION, getResolution(), HSceneTemplate.REQUIRED);
            scene = factory.getBestScene(template);
            if (scene == null) {
                scene = factory.getDefaultHScene();
            }
            scene.setVisible(true);
        }
        return scene;
    }

    /**
     * Each call yields a new context, or null; paint and clear dispose theirs in finally.
     */
    public Graphics2D getGraphics() {
        return (Graphics2D) getComponent().getGraphics();
    }

    /**
     * Lets the canvas paint what changed.
     *
     * @return whether anything was painted
     */
    public boolean paint() {
        // The canvas is read once, so a concurrent setCanvas cannot swap it between the null check
        // and the paint.
        Paintable2 target = canvas;
        if (target == null) {
            return false;
        }
        Graphics2D g = getGraphics();
        if (g == null) {
            return false;
        }
        try {
            boolean painted = target.paintOverlay(g);
            if (painted) {
                Toolkit.getDefaultToolkit().sync();
            }
            return painted;
        }
        finally {
            g.dispose();
        }
    }

    public void clear() {
        Graphics2D g = getGraphics();
        if (g == null) {
            return;
        }
        try {
            // With a canvas, its full contents are painted. Otherwise the Clear composite wipes
            // the plane to transparent.
            if (canvas != null) {
                canvas.paint(g);
            }
            else {
                Dimension size = getResolution();
                g.setComposite(AlphaComposite.Clear);
                g.fillRect(0, 0, size.width, size.height);
            }
            Toolkit.getDefaultToolkit().sync();
        }
        finally {
            g.dispose();
        }
    }

    /**
     * Something drew on the plane directly: everything is painted again, on the event bus.
     */
    public void setDirty() {
        if (canvas != null) {
            new RegistrationHandle(canvas, repaintSink).register();
        }
    }

    public synchronized void dispose() {
        // Unregistering first stops configuration changes from causing repaints during teardown.
        configListener.unregister();
        if (canvas != null) {
            canvas.dispose2();
        }
        if (scene != null) {
            scene.setVisible(false);
            HSceneFactory.getInstance().dispose(scene);
            scene = null;
        }
        if (reserved) {
            device.releaseDevice();
            // Resetting the flag stops a second dispose from releasing the device again.
            reserved = false;
        }
    }

    public void setCanvas(Paintable2 canvas) {
        this.canvas = canvas;
        // The new canvas is sized at once and becomes the root that configuration changes repaint.
        canvas.setBounds(new Rectangle(getResolution()));
        configListener.setRoot(canvas);
    }
}
