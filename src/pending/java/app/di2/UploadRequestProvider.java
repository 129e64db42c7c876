package app.di2;

import http.HttpClient;

import inject.ServiceLocator;
import inject.ViewModelKeySource;

public abstract class UploadRequestProvider implements ViewModelKeySource {

    /**
     * Builds the HttpClient from the given builder through provideOkHttpClient.
     */
    public static HttpClient provideUploadRequest(NetworkModule module, HttpClient.HttpClientBuilder builder) {
        return (HttpClient) ServiceLocator.checkProvided(module.provideOkHttpClient(builder));
    }
}
