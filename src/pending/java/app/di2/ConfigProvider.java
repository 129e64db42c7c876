package app.di2;

import android.app.Application;

import inject.ServiceLocator;
import inject.ViewModelKeySource;

import app.appstart.InstallReferrerHandler;
import app.appstart.UTPreferences;

public abstract class ConfigProvider implements ViewModelKeySource {

    /**
     * Returns the module's provideUtFile result, built from the application and preferences, as an
     * InstallReferrerHandler.
     */
    public static InstallReferrerHandler provideConfig(AppModule module, Application application, UTPreferences preferences) {
        return (InstallReferrerHandler) ServiceLocator.checkProvided(module.provideUtFile(application, preferences));
    }
}
