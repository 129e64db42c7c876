/*
 * Builds the HTTP stack as a chain: provideInterceptors makes the list, provideHttpClientBuilder
 * puts it on an OkHttp builder, and provideOkHttpClient builds the client that the Retrofit and
 * Apollo clients share. Each base URL is read from UrlConfig when its provider runs. The
 * host-service client instead builds its own client from the builder, with 10-minute timeouts.
 * Building the PxApi also hands that instance to the upload manager and to analytics.
 */
package app.di2

import com.drarano.recorder.common.analytics.UTSmartAnalytics
import com.drarano.recorder.common.network.HostFlagInterceptor
import com.drarano.recorder.common.network.HostRewriteInterceptor
import com.drarano.recorder.common.network.NullOnEmptyConverterFactory
import com.drarano.recorder.common.utils.extensions.toSafeUrl
import com.drarano.recorder.data.UrlConfig
import com.drarano.recorder.data.DraranoApi
import com.drarano.recorder.survey.upload.PXUploadManager
import app.appstart.ApplicationInformation
import interceptor.MonitoringInterceptor
import api.PxApi
import service.HostService
import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.cache.normalized.FetchPolicy
import com.apollographql.apollo3.cache.normalized.fetchPolicy
import com.apollographql.apollo3.network.okHttpClient
import java.time.Duration
import java.util.ArrayList
import okhttp3.Interceptor
import okhttp3.logging.HttpLoggingInterceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class NetworkModule {

    /**
     * OkHttp itself does not retry failed connections here. Interceptors are added in list order,
     * which is the order they run on each call.
     */
    fun provideHttpClientBuilder(interceptors: ArrayList<Interceptor>): OkHttpClient.Builder = OkHttpClient.Builder()
        .retryOnConnectionFailure(false)
        .apply {
            interceptors.forEach { addInterceptor(it) }
        }

    fun provideInterceptors(
        stagingStackInterceptor: HostRewriteInterceptor,
        applicationInformation: ApplicationInformation
    ): ArrayList<Interceptor> {
        val interceptors = arrayListOf<Interceptor>()

        val loggingLevel = HttpLoggingInterceptor.Level.NONE
        val logger = HttpLoggingInterceptor()
        logger.level = loggingLevel
        interceptors.add(MonitoringInterceptor())
        interceptors.add(logger)
        // The match is exact and case-sensitive: "staging" or "Production" both add the host
        // rewrite interceptor, after monitoring and logging, and only "production" leaves it out.
        if (applicationInformation.environment != "production") interceptors.add(stagingStackInterceptor)
        return interceptors
    }

    fun provideOkHttpClient(httpClientBuilder: OkHttpClient.Builder): OkHttpClient = httpClientBuilder.build()

    /**
     * Retrofit.Builder.baseUrl throws IllegalArgumentException when the URL path does not end in a
     * slash.
     */
    fun provideRetrofit(okHttpClient: OkHttpClient, utHostManager: UrlConfig): Retrofit = Retrofit.Builder()
        .baseUrl(utHostManager.getHostUrl().toSafeUrl())
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()

    fun provideUtService(retrofit: Retrofit): DraranoApi =
        retrofit.create(DraranoApi::class.java)

    /**
     * PX uploads have their own base URL but use the same OkHttpClient, and so the same
     * interceptors, as the main REST service.
     */
    fun provideUploadService(
        okHttpClient: OkHttpClient,
        utHostManager: UrlConfig,
        uploadManager: PXUploadManager,
        smartAnalytics: UTSmartAnalytics
    ): PxApi =
        Retrofit.Builder()
            .baseUrl(utHostManager.getPxApiUrl())
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(PxApi::class.java)!!
            .apply {
                // The upload manager and analytics receive this exact instance, so neither has a
                // PxApi until this provider has run.
                uploadManager.pxApis = this
                smartAnalytics.setPxApis(this)
            }

    /**
     * Every "smart" in the host URL becomes "graphql", so a path ending in /smart/ ends in
     * /graphql/; a URL without it is used unchanged. NetworkFirst tries the network before the
     * normalized cache.
     */
    fun provideGraphQlClient(
        okHttpClient: OkHttpClient,
        utHostManager: UrlConfig,
        apolloInterceptor: HostFlagInterceptor
    ): ApolloClient =
        ApolloClient.Builder()
            .okHttpClient(okHttpClient)
            .serverUrl(utHostManager.getHostUrl().replace("smart", "graphql"))
            .fetchPolicy(FetchPolicy.NetworkFirst)
            .interceptors(listOf(apolloInterceptor))
            .build()


    /**
     * Same as provideGraphQlClient, except that /smart/ becomes /graphql/panel/.
     */
    fun provideGraphQlPanelClient(
        okHttpClient: OkHttpClient,
        utHostManager: UrlConfig,
        apolloInterceptor: HostFlagInterceptor
    ): ApolloClient =
        ApolloClient.Builder()
            .okHttpClient(okHttpClient)
            .serverUrl(utHostManager.getHostUrl().replace("smart", "graphql/panel"))
            .fetchPolicy(FetchPolicy.NetworkFirst)
            .interceptors(listOf(apolloInterceptor))
            .build()

    /**
     * The timeouts are set on the passed builder itself, so a later build() from that builder
     * carries them too. Retrofit consults converter factories in the order they were added, so
     * NullOnEmptyConverterFactory sees each body before Gson.
     */
    fun provideHostService(httpClientBuilder: OkHttpClient.Builder, utHostManager: UrlConfig): HostService =
        Retrofit.Builder()
            .baseUrl(utHostManager.getHostServiceUrl())
            .client(httpClientBuilder
                .callTimeout(Duration.ofMinutes(timeoutMinutes))
                .writeTimeout(Duration.ofMinutes(timeoutMinutes))
                .readTimeout(Duration.ofMinutes(timeoutMinutes))
                .connectTimeout(Duration.ofMinutes(timeoutMinutes))
                .build()
            )
            .addConverterFactory(NullOnEmptyConverterFactory())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(HostService::class.java)

    /**
     * Ten minutes for each of the call, write, read and connect timeouts. It is read only when
     * provideHostService runs, after construction.
     */
    private val timeoutMinutes = 10L
}
