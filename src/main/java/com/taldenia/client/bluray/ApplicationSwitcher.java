package com.taldenia.client.bluray;

import java.rmi.RemoteException;

import org.dvb.application.AppID;
import org.dvb.application.AppProxy;

import unnamed.AppManager;

/**
 * Allows one application switch at a time: stop the source, start the target once the source is
 * destroying, then clear the state once the target starts.
 */
public class ApplicationSwitcher implements ApplicationTransition {
    private final int protectedAppId;
    private final AppManager appManager;
    private final Object lock = new Object();
    private int sourceAppId;
    private int switchInProgress = 0;
    private int targetAppId;


    public ApplicationSwitcher(int protectedAppId, AppManager appManager) {
        this.protectedAppId = protectedAppId;
        this.appManager = appManager;
    }

	/**
	 * Returns 0 when the switch has begun, -745 while another switch is in progress, or a
	 * validateSwitch code.
	 */
	public int transition(int sourceAid, int targetAid) throws RemoteException {
		synchronized (this.lock) {
			if (this.switchInProgress == 1) {
				return -745;
			}
			int result = validateSwitch(sourceAid, targetAid);
			if (result != 0) {
				return result;
			}
			this.sourceAppId = sourceAid;
			this.targetAppId = targetAid;
			AppProxy proxy = this.appManager.getAppProxyByAid(sourceAid);
			// The flag is set before stop is called, so a destroying callback arriving at once
			// still finds the switch active.
			this.switchInProgress = 1;
			// The target is started once the source reports it is being destroyed
			proxy.stop(false);
		}
		return 0;
	}

    public void appDestroying(int aid)
        throws RemoteException
    {
        synchronized (lock) {
            // Callbacks for other applications, or arriving when no switch is active, are ignored.
            if (switchInProgress == 1 && aid == sourceAppId) {
                appManager.getAppProxyByAid(targetAppId).start();
            }
        }
    }

    public void appStarting(int aid)
        throws RemoteException
    {
        synchronized (lock) {
            if (switchInProgress == 1 && aid == targetAppId) {
                // The switch only ends when the target reports it is starting; until then every
                // new transition is refused.
                targetAppId = 0;
                sourceAppId = 0;
                switchInProgress = 0;
            }
        }
    }
    /**
     * The checks run in this order, so the first failing rule decides the returned code: the
     * protected app, a missing source, a source not started, a missing target, then a target already started.
     */
    private int validateSwitch(int sourceAid, int targetAid) {
		if (sourceAid == this.protectedAppId || targetAid == this.protectedAppId) {
			return -743;
		}
		AppID sourceId = this.appManager.findAppIdByAid(sourceAid);
		if (sourceId == null) {
			return -744;
		}
		if (this.appManager.isAppNotStarted(sourceId)) {
			return -742;
		}
		AppID targetId = this.appManager.findAppIdByAid(targetAid);
		if (targetId == null) {
			return -744;
		}
		if (this.appManager.isAppStarted(targetId)) {
			return -741;
		}
		return 0;
	}
}
