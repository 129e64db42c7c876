/*
 * Bound service that returns the authenticator's binder for account authenticator bind intents and
 * null for any other action.
 */
package com.drarano.recorder.startup;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import appstart.Authenticator;

public class AuthenticationService extends Service {

    /**
     * Static, so the Authenticator built with the first service instance is reused by later
     * instances in the same process.
     */
    private static Authenticator authenticator = null;

    private Authenticator getAuthenticator() {
        if (authenticator == null)
            authenticator = new Authenticator(this);
        return authenticator;
    }

    @Override
    public IBinder onBind(Intent intent) {
        IBinder ret = null;
        // The action may be null for explicit bind intents.
        if (android.accounts.AccountManager.ACTION_AUTHENTICATOR_INTENT.equals(intent.getAction()))
            ret = getAuthenticator().getIBinder();
        return ret;
    }
}
