package app.di2;

import com.drarano.recorder.data.ProfileStore;

import inject.ServiceLocator;
import inject.ViewModelKeySource;

import app.appstart.UTPreferences;

public abstract class RecorderSessionProvider implements ViewModelKeySource {

    /**
     * Returns the module's tester info, built from preferences and typed as ProfileStore.
     */
    public static ProfileStore provideRecorderSession(AppModule module, UTPreferences preferences) {
        return (ProfileStore) ServiceLocator.checkProvided(module.provideTesterInfo(preferences));
    }
}
