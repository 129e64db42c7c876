package app.di2;

import android.app.Application;

import com.launchdarkly.sdk.LDContext;
import com.launchdarkly.sdk.android.LDClient;
import com.launchdarkly.sdk.android.LDConfig;

import inject.ServiceLocator;
import inject.ViewModelKeySource;

public abstract class LdClientProvider implements ViewModelKeySource {

    /**
     * The config and context are arguments, so both exist before the module builds the client with
     * the application.
     */
    public static LDClient provideLdClient(AppModule module, Application application, LDConfig config, LDContext context) {
        return (LDClient) ServiceLocator.checkProvided(module.provideLdClient(application, config, context));
    }
}
