/*
 * Builds the DataService by handing the upload info store, Apollo repository, account helper,
 * session repository, encrypted preferences wrapper, URL config and UT preferences to
 * AppModule.provideDataFactory.
 */
package app.di2;

import com.drarano.recorder.common.network.ApolloRepository;
import com.drarano.recorder.data.DataService;
import com.drarano.recorder.data.EncryptedPreferencesWrapper;
import com.drarano.recorder.data.SessionRepository;
import com.drarano.recorder.data.UrlConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.appstart.AccountHelper;
import app.appstart.UTPreferences;
import app.appstart.UploadInfoStore;

public abstract class RecorderDataProvider implements Factory {

    /**
     * All seven dependencies go to provideDataFactory in the order they arrive. Their types all
     * differ, so swapping two fails to compile.
     */
    public static DataService provideRecorderData(AppModule module, UploadInfoStore uploadInfoStore, ApolloRepository apolloRepository, AccountHelper accountHelper, SessionRepository sessionRepository, EncryptedPreferencesWrapper encryptedPreferences, UrlConfig urlConfig, UTPreferences preferences) {
        // Dagger's checkNotNullFromProvides throws a NullPointerException if provideDataFactory
        // returns null, so this factory never hands out a null DataService.
        return Preconditions.checkNotNullFromProvides(module.provideDataFactory(uploadInfoStore, apolloRepository, accountHelper, sessionRepository, encryptedPreferences, urlConfig, preferences));
    }
}
