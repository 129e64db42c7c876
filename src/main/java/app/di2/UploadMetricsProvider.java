package app.di2;

import com.drarano.recorder.data.UrlConfig;

import service.HostService;

import okhttp3.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class UploadMetricsProvider implements Factory {

    public static HostService provideUploadMetrics(NetworkModule module, OkHttpClient.Builder builder, UrlConfig urlConfig) {
        // Takes the builder, not a built OkHttpClient, and hands it to provideHostService with the
        // URL config.
        return Preconditions.checkNotNullFromProvides(module.provideHostService(builder, urlConfig));
    }
}
