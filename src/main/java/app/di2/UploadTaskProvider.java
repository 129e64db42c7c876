/*
 * Returns the PxApi that NetworkModule.provideUploadService builds from an OkHttpClient, the URL
 * config, the PXUploadManager and UTSmartAnalytics. Dagger's check rejects a null result, and
 * StudyRunnerProvider takes this type.
 */
package app.di2;

import com.drarano.recorder.common.analytics.UTSmartAnalytics;
import com.drarano.recorder.data.UrlConfig;
import com.drarano.recorder.survey.upload.PXUploadManager;

import api.PxApi;

import okhttp3.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class UploadTaskProvider implements Factory {

    public static PxApi provideUploadTask(NetworkModule module, OkHttpClient httpClient, UrlConfig urlConfig, PXUploadManager uploadManager, UTSmartAnalytics analytics) {
        return Preconditions.checkNotNullFromProvides(module.provideUploadService(httpClient, urlConfig, uploadManager, analytics));
    }
}
