package unnamed;

import java.io.IOException;

public class SplashScreen {

    private static final Logger log = Logger.getLogger(SplashScreen.class);

    private BackBufferRenderer renderer;
    private SplashRenderer splashRenderer;
    private Presenter presenter;
    
    public void show(final AppConfig config,
                     final FileStorage drive,
                     final ImageManager reader,
                     final ScaledRenderer paused,
                     final Surface2 target,
                     final Surface sink) {
        // Nothing is set up when this call fails; start and stop then do nothing, because
        // splashRenderer stays null.
        if(!loadImage(drive, config.getSplashFile())) {
            return;
        }

        splashRenderer = new SplashScreenParser(sink, drive, reader).load(config.getSplashFile());
        presenter = new Presenter(target, splashRenderer, paused);
    }

    public void setListener(final BackBufferRenderer renderer) {
        this.renderer = renderer;
    }

    public void start() {
        if(splashRenderer == null) {
            return;
        }

        // The observer is registered before the presenter starts. setListener must be called
        // first, or this throws.
        renderer.addObserver(splashRenderer);

        presenter.start();
    }

    public void stop() {
        if(splashRenderer == null) {
            return;
        }

        // The presenter is stopped before the observer is removed and the renderer is disposed.
        // splashRenderer is set to null so that a second stop does nothing.
        presenter.stop();

        renderer.removeObserver(splashRenderer);
        splashRenderer.dispose();
        splashRenderer = null;
        // The plane is painted again on the event bus (not on this thread, which would drop what
        // the engine changes meanwhile), so the splash goes even when nothing else is painted.
        Presenter.getGraphicsTarget(presenter).setDirty();
    }

    private boolean loadImage(final FileStorage drive, final String path) {
        try {
            return drive.exists(path);
        } catch(IOException e) {
            log.error("Error loading splash screen: ", e);
            return false;
        }
    }
}
