package app.di2;

import http.HttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class UploadRequestProvider implements Factory {

    /**
     * Builds the HttpClient from the given builder through provideOkHttpClient.
     */
    public static HttpClient provideUploadRequest(NetworkModule module, HttpClient.HttpClientBuilder builder) {
        return (HttpClient) Preconditions.checkNotNullFromProvides(module.provideOkHttpClient(builder));
    }
}
