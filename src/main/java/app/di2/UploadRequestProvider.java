package app.di2;

import okhttp3.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class UploadRequestProvider implements Factory {

    /**
     * Builds the OkHttpClient from the given builder through provideOkHttpClient.
     */
    public static OkHttpClient provideUploadRequest(NetworkModule module, OkHttpClient.Builder builder) {
        return Preconditions.checkNotNullFromProvides(module.provideOkHttpClient(builder));
    }
}
