package app.di2;

import com.drarano.recorder.common.network.HostFlagInterceptor;
import com.drarano.recorder.data.UrlConfig;

import okhttp3.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.apollographql.apollo3.ApolloClient;

public abstract class RecorderApiProvider implements Factory {

    /**
     * Uses provideGraphQlClient. RecorderNetworkProvider takes the same inputs but calls
     * provideGraphQlPanelClient, so the two ApolloClient values come from different module methods.
     */
    public static ApolloClient provideRecorderApi(NetworkModule module, OkHttpClient httpClient, UrlConfig urlConfig, HostFlagInterceptor interceptor) {
        return Preconditions.checkNotNullFromProvides(module.provideGraphQlClient(httpClient, urlConfig, interceptor));
    }
}
