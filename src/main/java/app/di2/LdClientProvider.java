/*
 * Gets an LDClient from AppModule.provideLdClient using the application, an LDConfig and an
 * LDContext, the types LaunchDarklyClientProvider and LDContextProvider return, then applies
 * Dagger's non-null check.
 */
package app.di2;

import android.app.Application;

import com.launchdarkly.sdk.LDContext;
import com.launchdarkly.sdk.android.LDClient;
import com.launchdarkly.sdk.android.LDConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class LdClientProvider implements Factory {

    public static LDClient provideLdClient(AppModule module, Application application, LDConfig config, LDContext context) {
        return Preconditions.checkNotNullFromProvides(module.provideLdClient(application, config, context));
    }
}
