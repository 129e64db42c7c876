package app.di2;

import android.app.Application;
import android.content.Context;

import inject.ServiceLocator;
import inject.ViewModelKeySource;

public abstract class ContextProvider implements ViewModelKeySource {

    /**
     * Returns the context the module derives from the application, after the checked cast.
     */
    public static Context provideContext(AppModule module, Application application) {
        return (Context) ServiceLocator.checkProvided(module.provideAppContext(application));
    }
}
