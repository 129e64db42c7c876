package app.di2;

import com.drarano.recorder.data.UrlConfig;

import stream.RecorderStream;

import http.HttpClient;

import inject.ServiceLocator;
import inject.ViewModelKeySource;

public abstract class RecorderStreamProvider implements ViewModelKeySource {

    public static RecorderStream provideRecorderStream(NetworkModule module, HttpClient httpClient, UrlConfig urlConfig) {
        // The module's provideRetrofit result, built from the client and URL config, is cast to
        // RecorderStream.
        return (RecorderStream) ServiceLocator.checkProvided(module.provideRetrofit(httpClient, urlConfig));
    }
}
