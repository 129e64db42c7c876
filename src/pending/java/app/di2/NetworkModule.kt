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
import java.time.Duration
import java.util.ArrayList

class NetworkModule {

    /**
     * Interceptors are added in list order, so provideInterceptors fixes the order they run in.
     */
    fun provideHttpClientBuilder(interceptors: ArrayList<qf.w_2>): qf.z_2.a_2 = qf.z_2.a_2()
        .l(false)
        .apply {
            interceptors.forEach { a(it) }
        }

    fun provideInterceptors(
        stagingStackInterceptor: HostRewriteInterceptor,
        applicationInformation: ApplicationInformation
    ): ArrayList<qf.w_2> {
        val interceptors = arrayListOf<qf.w_2>()

        // The level is set to NONE before this interceptor joins the list.
        val loggingLevel = Df.a_2.a_3.NONE
        val logger = Df.a_2()
        logger.c(loggingLevel)
        interceptors.add(MonitoringInterceptor())
        interceptors.add(logger)
        // Exact string comparison: any environment other than "production", including a different
        // letter case, gets the host rewrite interceptor.
        if (applicationInformation.environment != "production") interceptors.add(stagingStackInterceptor)
        return interceptors
    }

    fun provideOkHttpClient(httpClientBuilder: qf.z_2.a_2): qf.z_2 = httpClientBuilder.b()

    fun provideRetrofit(okHttpClient: qf.z_2, utHostManager: UrlConfig): Gf.t_2 = Gf.t_2.b_2()
        .c(utHostManager.getHostUrl().toSafeUrl())
        .g(okHttpClient)
        .b(If.a_2.f())
        .a(Hf.g_2.d())
        .e()

    fun provideUtService(retrofit: Gf.t_2): DraranoApi =
        retrofit.b(DraranoApi::class.java)

    fun provideUploadService(
        okHttpClient: qf.z_2,
        utHostManager: UrlConfig,
        uploadManager: PXUploadManager,
        smartAnalytics: UTSmartAnalytics
    ): PxApi =
        Gf.t_2.b_2()
            .c(utHostManager.getPxApiUrl())
            .g(okHttpClient)
            .b(If.a_2.f())
            .a(Hf.g_2.d())
            .e()
            .b(PxApi::class.java)!!
            .apply {
                // Each call hands the new PxApi to both managers, replacing whatever they held
                // before.
                uploadManager.setPxApi(this)
                smartAnalytics.setPxApi(this)
            }

    fun provideGraphQlClient(
        okHttpClient: qf.z_2,
        utHostManager: UrlConfig,
        apolloInterceptor: HostFlagInterceptor
    ): X3.b_2 =
        (e4.f_2.b(
            i4.b_2.a(X3.b_2.a_2(), okHttpClient)
                .m(utHostManager.getHostUrl().replace("smart", "graphql")),
            e4.c_2.NetworkFirst
        ) as X3.b_2.a_2)
            .l(listOf(apolloInterceptor))
            .c()


    fun provideGraphQlPanelClient(
        okHttpClient: qf.z_2,
        utHostManager: UrlConfig,
        apolloInterceptor: HostFlagInterceptor
    ): X3.b_2 =
        (e4.f_2.b(
            i4.b_2.a(X3.b_2.a_2(), okHttpClient)
                .m(utHostManager.getHostUrl().replace("smart", "graphql/panel")),
            e4.c_2.NetworkFirst
        ) as X3.b_2.a_2)
            .l(listOf(apolloInterceptor))
            .c()

    fun provideHostService(httpClientBuilder: qf.z_2.a_2, utHostManager: UrlConfig): HostService =
        Gf.t_2.b_2()
            .c(utHostManager.getHostServiceUrl())
            .g(httpClientBuilder
                .e(Duration.ofMinutes(timeoutMinutes))
                .s0(Duration.ofMinutes(timeoutMinutes))
                .U(Duration.ofMinutes(timeoutMinutes))
                .g(Duration.ofMinutes(timeoutMinutes))
                .b()
            )
            .b(NullOnEmptyConverterFactory())
            .b(If.a_2.f())
            .a(Hf.g_2.d())
            .e()
            .b(HostService::class.java)

    /**
     * Initialised when the module is constructed, so it is set before provideHostService can run.
     */
    private val timeoutMinutes = 10L
}
