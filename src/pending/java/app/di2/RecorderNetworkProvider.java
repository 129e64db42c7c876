package app.di2;

import com.drarano.recorder.common.network.HostFlagInterceptor;
import com.drarano.recorder.data.UrlConfig;

import http.HttpClient;

import inject.ServiceLocator;
import inject.ViewModelKeySource;

import client.RecorderApi;

public abstract class RecorderNetworkProvider implements ViewModelKeySource {

    public static RecorderApi provideRecorderNetwork(NetworkModule module, HttpClient httpClient, UrlConfig urlConfig, HostFlagInterceptor interceptor) {
        // Same inputs as RecorderApiProvider, but built by provideGraphQlPanelClient, giving a
        // second RecorderApi.
        return (RecorderApi) ServiceLocator.checkProvided(module.provideGraphQlPanelClient(httpClient, urlConfig, interceptor));
    }
}
