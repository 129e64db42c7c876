/*
 * Static Dagger factory that builds an ApolloClient from an OkHttpClient, UrlConfig and
 * HostFlagInterceptor. RecorderApiProvider returns the same type from the same inputs, so which
 * client a consumer gets depends on which factory the component wires to it.
 */
package app.di2;

import com.drarano.recorder.common.network.HostFlagInterceptor;
import com.drarano.recorder.data.UrlConfig;

import okhttp3.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.apollographql.apollo3.ApolloClient;

public abstract class RecorderNetworkProvider implements Factory {

    public static ApolloClient provideRecorderNetwork(NetworkModule module, OkHttpClient httpClient, UrlConfig urlConfig, HostFlagInterceptor interceptor) {
        // Same inputs as RecorderApiProvider, but built by provideGraphQlPanelClient, giving a
        // second ApolloClient.
        return Preconditions.checkNotNullFromProvides(module.provideGraphQlPanelClient(httpClient, urlConfig, interceptor));
    }
}
