/*
 * Returns the ProfileStore that AppModule.provideTesterInfo builds from the UT preferences;
 * Dagger's check turns a null result into a NullPointerException.
 */
package app.di2;

import com.drarano.recorder.data.ProfileStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.appstart.UTPreferences;

public abstract class RecorderSessionProvider implements Factory {

    public static ProfileStore provideRecorderSession(AppModule module, UTPreferences preferences) {
        return Preconditions.checkNotNullFromProvides(module.provideTesterInfo(preferences));
    }
}
