package app.di2;

import com.launchdarkly.sdk.android.LDConfig;

import com.drarano.recorder.data.UrlConfig;

import inject.ServiceLocator;
import inject.ViewModelKeySource;

public abstract class LaunchDarklyClientProvider implements ViewModelKeySource {

    /**
     * Returns an LDConfig, not a client. The module builds it from the URL config.
     */
    public static LDConfig provideLaunchDarklyClient(AppModule module, UrlConfig urlConfig) {
        return (LDConfig) ServiceLocator.checkProvided(module.provideLdConfig(urlConfig));
    }
}
