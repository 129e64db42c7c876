package app.di2;

import com.drarano.recorder.data.UrlConfig;

import retrofit2.Retrofit;

import okhttp3.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class RecorderStreamProvider implements Factory {

    public static Retrofit provideRecorderStream(NetworkModule module, OkHttpClient httpClient, UrlConfig urlConfig) {
        // The module's provideRetrofit result, built from the client and URL config, is returned once
        // checked.
        return Preconditions.checkNotNullFromProvides(module.provideRetrofit(httpClient, urlConfig));
    }
}
