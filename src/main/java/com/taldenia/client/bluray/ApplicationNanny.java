/*
 * Runs as a launcher Xlet: on start it publishes an ApplicationSwitcher in the inter-Xlet
 * registry, then picks at most one application and starts it through AppManager. The choice comes
 * from the Xlet arguments. "gpr=N" names a general-purpose register whose positive value is taken
 * as an application id, and "default=NAME" names a fallback looked up by application name.
 * initXlet must run before startXlet, because both the registry and the context it stores are used
 * there. destroyXlet removes the binding again.
 */
package com.taldenia.client.bluray;

import java.rmi.AlreadyBoundException;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;

import javax.tv.xlet.Xlet;
import javax.tv.xlet.XletContext;
import javax.tv.xlet.XletStateChangeException;

import org.dvb.application.AppID;
import org.dvb.application.AppProxy;

import unnamed.AppManager;
import org.bluray.system.RegisterAccess;
import unnamed.IxcRegistryAdapter;

public class ApplicationNanny implements Xlet {
    private IxcRegistryAdapter registry;

    private XletContext xletContext;

    private ApplicationSwitcher transition;

    public void initXlet( XletContext xletCtx ) throws XletStateChangeException {
        xletContext = xletCtx;
        registry = new IxcRegistryAdapter( xletCtx );
    }

    public void startXlet() throws XletStateChangeException {
        try {
            String id = (String) xletContext.getXletProperty( "dvb.app.id" );
            // The dvb.app.id property is parsed as hexadecimal, so "4001" gives 16385.
            transition = new ApplicationSwitcher( Integer.parseInt( id, 16 ), new AppManager() );
            // The switcher is bound before anything is launched, so a bind failure ends startXlet
            // with XletStateChangeException and no application is started.
            bindTransition();
            parseArgs( (String[]) xletContext.getXletProperty( "javax.tv.xlet.args" ) );
            startFromGpr();
        } catch ( RemoteException ex ) {
            throw new XletStateChangeException( "Could not bind transitioner into IXC registry: " + ex.getMessage() );
        } catch ( AlreadyBoundException ex2 ) {
            throw new XletStateChangeException( "Could not bind transitioner into IXC registry: " + ex2.getMessage() );
        }
    }

    private void bindTransition() throws AlreadyBoundException, RemoteException {
        registry.bind( "OnQAppplicationTransition", transition );
    }

    private static final String DEFAULT_PARAM = "default=";

    private static final String GPR_PARAM = "gpr=";

    private String defaultApp = null;

    private int gprIndex = -1;

    /**
     * Later matching arguments overwrite earlier ones, arguments with neither prefix are skipped,
     * and a null array is treated as empty. A "gpr=" value that is not decimal leaves gprIndex
     * unchanged, so "gpr=7" followed by "gpr=x" keeps 7.
     */
    void parseArgs( String[] args ) {
        for ( int i = 0; ( args != null ) && ( i < args.length ); i++ ) {
            if ( args[ i ].startsWith( DEFAULT_PARAM ) ) {
                defaultApp = args[ i ].substring( DEFAULT_PARAM.length() );
                continue;
            }
            if ( args[ i ].startsWith( GPR_PARAM ) ) {
                String gprIndexString = args[ i ].substring( GPR_PARAM.length() );
                try {
                    gprIndex = Integer.parseInt( gprIndexString, 10 );
                } catch ( NumberFormatException ignored ) {
                }
            }
        }
    }

    private void startFromGpr() {
        String toLaunch = null;
        // Indexes outside 0..4095 skip the register read. A register value of 26 becomes "0x1a",
        // while zero or a negative value counts as no choice; only then is the default name used.
        if ( ( gprIndex >= 0 ) && ( gprIndex < 4096 ) ) {
            int gpr = RegisterAccess.getInstance().getGPR( gprIndex );
            if ( gpr > 0 ) {
                toLaunch = "0x" + Integer.toHexString( gpr );
            }
        }
        if ( ( defaultApp != null ) && ( toLaunch == null ) ) {
            toLaunch = defaultApp;
        }
        if ( toLaunch != null ) {
            launchApp( toLaunch );
        }
    }

    /**
     * A "0x" prefix means a hexadecimal application id, so "0x1a" from the register path parses
     * back to 26; any other string is used as a key in the name map. If neither lookup yields an
     * AppID, nothing is started.
     */
    private void launchApp( String appFlag ) {
        AppManager appManager = new AppManager();
        Object appId = null;
        if ( appFlag.startsWith( "0x" ) ) {
            appId = appManager.findAppIdByAid( Integer.parseInt( appFlag.substring( 2 ), 16 ) );
        } else {
            appId = ( (AppID) appManager.getAppsByName().get( appFlag ) );
        }
        if ( appId != null ) {
            AppProxy proxy = appManager.getAppProxy( (AppID) appId );
            proxy.start();
        }
    }

    public void pauseXlet() {
    }

    /**
     * A binding that is already gone or a registry error is ignored, so neither stops the Xlet
     * from being destroyed.
     */
    public void destroyXlet( boolean unconditional ) throws XletStateChangeException {
        try {
            registry.unbind( "OnQAppplicationTransition" );
        } catch ( NotBoundException e ) {
        } catch ( RemoteException e2 ) {
        }
    }
}
