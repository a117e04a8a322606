/*
 * Builds a new, initialised BluRayPlayer for each numeric seed. Every player gets the shared
 * configuration, listener registry, registration handle, state binder, polling timer, security
 * channel and the driver registry's video scale-and-position object. These collaborators are
 * stored once at construction and reused for every player, while each call gets its own
 * PlayerCommandAdapter that pairs the shared handler with that seed.
 */
package com.taldenia.client.bluray;

import com.taldenia.runtime.security.SecurityComm;
import com.draratro.client.runtime.drivers.DriverRegistry;

import unnamed.AppConfig;
import unnamed.BluRayPlayer;
import unnamed.Clock2;
import unnamed.Handler;
import unnamed.ItemLookup;
import unnamed.ListenerRegistry;
import unnamed.PlayerCommandAdapter;
import unnamed.PlayerStateBinder;
import unnamed.PollingTimer;
import unnamed.RegistrationHandle;

public class BlurayEngineFactory
    implements ItemLookup
{
    private final Handler handler;
    private final ListenerRegistry listenerRegistry;
    private final RegistrationHandle registrationHandle;
    private final PlayerStateBinder stateBinder;
    private final PollingTimer pollingTimer;
    private final SecurityComm securityComm;
    private final AppConfig config;

    public BlurayEngineFactory(AppConfig config,
                               ListenerRegistry listenerRegistry,
                               RegistrationHandle registrationHandle,
                               PlayerStateBinder stateBinder,
                               PollingTimer pollingTimer,
                               Handler handler,
                               SecurityComm securityComm)
    {
        this.handler = handler;
        this.listenerRegistry = listenerRegistry;
        this.registrationHandle = registrationHandle;
        this.stateBinder = stateBinder;
        this.pollingTimer = pollingTimer;
        this.securityComm = securityComm;
        this.config = config;
    }

    /**
     * Returns the player through its Clock2 type. initialize runs before the player is handed out,
     * so any exception it throws reaches the caller and no player is returned.
     */
    public Clock2 get(int seed)
    {
        PlayerCommandAdapter commandAdapter = new PlayerCommandAdapter(handler, seed);
        BluRayPlayer player =
            new BluRayPlayer(config, commandAdapter, listenerRegistry, registrationHandle, stateBinder, pollingTimer, DriverRegistry.getVideoScaleAndPosition(), securityComm);
        player.initialize();
        return player;
    }
}
