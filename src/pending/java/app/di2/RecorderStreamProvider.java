package app.di2;

import com.drarano.recorder.data.UrlConfig;

import stream.RecorderStream;

import http.HttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class RecorderStreamProvider implements Factory {

    public static RecorderStream provideRecorderStream(NetworkModule module, HttpClient httpClient, UrlConfig urlConfig) {
        // The module's provideRetrofit result, built from the client and URL config, is cast to
        // RecorderStream.
        return (RecorderStream) Preconditions.checkNotNullFromProvides(module.provideRetrofit(httpClient, urlConfig));
    }
}
