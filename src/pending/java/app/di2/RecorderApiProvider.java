package app.di2;

import com.drarano.recorder.common.network.HostFlagInterceptor;
import com.drarano.recorder.data.UrlConfig;

import http.HttpClient;

import inject.ServiceLocator;
import inject.ViewModelKeySource;

import client.RecorderApi;

public abstract class RecorderApiProvider implements ViewModelKeySource {

    /**
     * Uses provideGraphQlClient. RecorderNetworkProvider takes the same inputs but calls
     * provideGraphQlPanelClient, so the two RecorderApi values come from different module methods.
     */
    public static RecorderApi provideRecorderApi(NetworkModule module, HttpClient httpClient, UrlConfig urlConfig, HostFlagInterceptor interceptor) {
        return (RecorderApi) ServiceLocator.checkProvided(module.provideGraphQlClient(httpClient, urlConfig, interceptor));
    }
}
