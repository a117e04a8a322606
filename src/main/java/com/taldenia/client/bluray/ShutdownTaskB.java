/*
 * A shutdown action that frees the engine's display and runtime resources in a fixed order and
 * then shuts down the bootstrap's event handler. The collaborators are fixed at construction, so
 * the action frees exactly the instances it was built with. run has no exception handling, so each
 * step runs only if every earlier step returned normally.
 */
package com.taldenia.client.bluray;

import unnamed.ContextStore;
import unnamed.ImageManager;
import unnamed.Lifecycle;
import unnamed.ResourceHandle;
import unnamed.ResourceManager;
import unnamed.ShutdownAction;
import unnamed.StyleFactory;
import unnamed.Surface;
import unnamed.Surface2;
import unnamed.TimerHolder;

class ShutdownTaskB
    implements ShutdownAction
{
    private final BlurayBootstrap bootstrap;
    private final ResourceHandle handle;
    private final ContextStore contextStore;
    private final Surface surface;
    private final Surface2 secondarySurface;
    private final Lifecycle lifecycle;
    private final ResourceManager resourceManager;
    private final StyleFactory styleFactory;
    private final ImageManager imageManager;
    private final TimerHolder timerHolder;

    ShutdownTaskB(BlurayBootstrap bootstrap,
                  ResourceHandle handle,
                  ContextStore contextStore,
                  Surface surface,
                  Surface2 secondarySurface,
                  Lifecycle lifecycle,
                  ResourceManager resourceManager,
                  StyleFactory styleFactory,
                  ImageManager imageManager,
                  TimerHolder timerHolder)
    {
        this.bootstrap = bootstrap;
        this.handle = handle;
        this.contextStore = contextStore;
        this.surface = surface;
        this.secondarySurface = secondarySurface;
        this.lifecycle = lifecycle;
        this.resourceManager = resourceManager;
        this.styleFactory = styleFactory;
        this.imageManager = imageManager;
        this.timerHolder = timerHolder;
    }

    public void run()
    {
        handle.release();
        contextStore.reset();
        surface.dispose();
        secondarySurface.dispose();
        lifecycle.dispose();
        resourceManager.clear();
        styleFactory.clear();
        imageManager.cleanup();
        // When the holder is a BootstrapTimerHolder, this cancels its Timer and nulls it, so any
        // later getTimer call on that holder returns null.
        timerHolder.release();

        // The event handler is read through the bootstrap's static accessor and shut down last,
        // after every resource above has been released.
        BlurayBootstrap.getEventHandler(bootstrap).shutdown();
    }
}
