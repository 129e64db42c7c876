/*
 * Returns the LaunchDarkly LDConfig that AppModule.provideLdConfig builds from the UrlConfig; a
 * null from the module becomes a NullPointerException.
 */
package app.di2;

import com.launchdarkly.sdk.android.LDConfig;

import com.drarano.recorder.data.UrlConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class LaunchDarklyClientProvider implements Factory {

    public static LDConfig provideLaunchDarklyClient(AppModule module, UrlConfig urlConfig) {
        return Preconditions.checkNotNullFromProvides(module.provideLdConfig(urlConfig));
    }
}
