/*
 * RecorderStreamProvider builds a Retrofit from an OkHttpClient and UrlConfig, and this factory
 * turns such a Retrofit into the DraranoApi, rejecting a null result.
 */
package app.di2;

import com.drarano.recorder.data.DraranoApi;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class RecorderEventProvider implements Factory {

    /**
     * Builds a DraranoApi from the given Retrofit through provideUtService.
     */
    public static DraranoApi provideRecorderEvent(NetworkModule module, Retrofit recorderStream) {
        return Preconditions.checkNotNullFromProvides(module.provideUtService(recorderStream));
    }
}
