/*
 * A shutdown action that cancels the still renderer and then destroys the code module manager, in
 * that order. An exception from cancel keeps destroy from running.
 */
package com.taldenia.client.bluray;

import unnamed.CodeModuleManager;
import unnamed.ShutdownAction;
import unnamed.StillRenderer;

class ShutdownTaskC
    implements ShutdownAction
{
    private final BlurayBootstrap bootstrap;
    private final StillRenderer stillRenderer;
    private final CodeModuleManager moduleManager;

    ShutdownTaskC(BlurayBootstrap bootstrap, StillRenderer stillRenderer, CodeModuleManager moduleManager)
    {
        this.bootstrap = bootstrap;
        this.stillRenderer = stillRenderer;
        this.moduleManager = moduleManager;
    }

    public void run()
    {
        stillRenderer.cancel();
        moduleManager.destroy();
    }
}
