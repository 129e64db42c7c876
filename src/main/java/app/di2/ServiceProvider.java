/*
 * Returns the ModuleCallback that AppModule.provideAppLifecycle builds from the Application, after
 * Dagger's check that the module did not return null.
 */
package app.di2;

import android.app.Application;

import app.notify.ModuleCallback;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ServiceProvider implements Factory {

    public static ModuleCallback provideService(AppModule module, Application application) {
        return Preconditions.checkNotNullFromProvides(module.provideAppLifecycle(application));
    }
}
