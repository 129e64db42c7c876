/*
 * Static Dagger factory that passes the application and UT preferences to AppModule.provideUtFile
 * and returns the resulting InstallReferrerHandler once Dagger has checked it is not null.
 */
package app.di2;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.appstart.InstallReferrerHandler;
import app.appstart.UTPreferences;

public abstract class ConfigProvider implements Factory {

    public static InstallReferrerHandler provideConfig(AppModule module, Application application, UTPreferences preferences) {
        return Preconditions.checkNotNullFromProvides(module.provideUtFile(application, preferences));
    }
}
