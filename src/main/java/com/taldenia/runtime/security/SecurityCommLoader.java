/*
 * Returns a SecurityComm, preferring a class loaded by name and built through its public
 * no-argument constructor. If loading, construction or the cast fails, the Throwable is logged as
 * a warning and a DefaultSecurityComm is returned, so the result is never null.
 */
package com.taldenia.runtime.security;

import unnamed.LogFacade;

public class SecurityCommLoader {
    public static SecurityComm loadSecurityComm() {

        SecurityComm securityComm = null;

        // first try: BDPlus implementation
        try {
            final Class cls =
                    Class.forName("com.draratro.client.security.SecurityCommBDPlus");
            securityComm = (SecurityComm)cls.getConstructor().newInstance();
            LogFacade.logDebug("Security BDPlus has been loaded.");
            // securityComm is already assigned here, so if isAuthRequired throws, the loaded
            // instance is still returned after the warning.
            if(securityComm.isAuthRequired()) {
                LogFacade.logDebug("Security reports AuthRequired");
            }
        }
        catch (final Throwable t) {
            LogFacade.logWarning("Security failed to load: " + t.getMessage());
        }
        if (securityComm == null) {
            securityComm = new DefaultSecurityComm();
        }
        return securityComm;
    }
}
