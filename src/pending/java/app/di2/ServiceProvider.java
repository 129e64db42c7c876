package app.di2;

import android.app.Application;

import app.notify.ModuleCallback;

import inject.ServiceLocator;
import inject.ViewModelKeySource;

public abstract class ServiceProvider implements ViewModelKeySource {

    /**
     * Returns the module's app lifecycle object for the application, typed as ModuleCallback.
     */
    public static ModuleCallback provideService(AppModule module, Application application) {
        return (ModuleCallback) ServiceLocator.checkProvided(module.provideAppLifecycle(application));
    }
}
