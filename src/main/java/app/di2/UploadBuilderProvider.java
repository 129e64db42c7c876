package app.di2;

import java.util.ArrayList;

import okhttp3.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class UploadBuilderProvider implements Factory {

    /**
     * Passes the interceptor list to the module unchanged to get an OkHttpClient builder.
     */
    public static OkHttpClient.Builder provideUploadBuilder(NetworkModule module, ArrayList interceptors) {
        return Preconditions.checkNotNullFromProvides(module.provideHttpClientBuilder(interceptors));
    }
}
