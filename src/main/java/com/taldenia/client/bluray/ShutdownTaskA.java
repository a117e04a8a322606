/*
 * A shutdown action whose run saves the whole persistent map store through saveAll. Any exception
 * from saveAll propagates out of run.
 */
package com.taldenia.client.bluray;

import unnamed.PersistentMapStore;
import unnamed.ShutdownAction;

class ShutdownTaskA
    implements ShutdownAction
{
    private final BlurayBootstrap bootstrap;
    private final PersistentMapStore store;

    ShutdownTaskA(BlurayBootstrap bootstrap, PersistentMapStore store)
    {
        this.bootstrap = bootstrap;
        this.store = store;
    }

    public void run()
    {
        store.saveAll();
    }
}
