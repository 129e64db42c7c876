package app.di2;

import java.util.ArrayList;

import http.HttpClient;

import inject.ServiceLocator;
import inject.ViewModelKeySource;

public abstract class UploadBuilderProvider implements ViewModelKeySource {

    /**
     * Passes the interceptor list to the module unchanged to get an HttpClient builder.
     */
    public static HttpClient.HttpClientBuilder provideUploadBuilder(NetworkModule module, ArrayList interceptors) {
        return (HttpClient.HttpClientBuilder) ServiceLocator.checkProvided(module.provideHttpClientBuilder(interceptors));
    }
}
