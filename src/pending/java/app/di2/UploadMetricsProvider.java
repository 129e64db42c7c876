package app.di2;

import com.drarano.recorder.data.UrlConfig;

import metrics.UploadMetrics;

import http.HttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class UploadMetricsProvider implements Factory {

    public static UploadMetrics provideUploadMetrics(NetworkModule module, HttpClient.HttpClientBuilder builder, UrlConfig urlConfig) {
        // Takes the builder, not a built HttpClient, and hands it to provideHostService with the
        // URL config.
        return (UploadMetrics) Preconditions.checkNotNullFromProvides(module.provideHostService(builder, urlConfig));
    }
}
