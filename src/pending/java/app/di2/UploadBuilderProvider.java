package app.di2;

import java.util.ArrayList;

import http.HttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class UploadBuilderProvider implements Factory {

    /**
     * Passes the interceptor list to the module unchanged to get an HttpClient builder.
     */
    public static HttpClient.HttpClientBuilder provideUploadBuilder(NetworkModule module, ArrayList interceptors) {
        return (HttpClient.HttpClientBuilder) Preconditions.checkNotNullFromProvides(module.provideHttpClientBuilder(interceptors));
    }
}
