package app.di2;

import android.app.Application;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ContextProvider implements Factory {

    /**
     * Returns the context the module derives from the application, after the check.
     */
    public static Context provideContext(AppModule module, Application application) {
        return Preconditions.checkNotNullFromProvides(module.provideAppContext(application));
    }
}
