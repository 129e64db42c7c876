package app.di2;

import com.drarano.recorder.data.UrlConfig;

import metrics.UploadMetrics;

import http.HttpClient;

import inject.ServiceLocator;
import inject.ViewModelKeySource;

public abstract class UploadMetricsProvider implements ViewModelKeySource {

    public static UploadMetrics provideUploadMetrics(NetworkModule module, HttpClient.HttpClientBuilder builder, UrlConfig urlConfig) {
        // Takes the builder, not a built HttpClient, and hands it to provideHostService with the
        // URL config.
        return (UploadMetrics) ServiceLocator.checkProvided(module.provideHostService(builder, urlConfig));
    }
}
