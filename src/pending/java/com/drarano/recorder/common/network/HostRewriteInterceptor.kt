package com.drarano.recorder.common.network

import com.drarano.recorder.data.UrlConfig
import java.net.URL
import preferences.UtPreferences
import qf.D_2
import qf.w_2

class HostRewriteInterceptor(
    private val utHostManager: UrlConfig,
    private val utPreferences: UtPreferences,
) : w_2 {

    override fun a(chain: w_2.a_2): D_2 {
        val request = chain.L()

        // A malformed configured host URL throws here, so every request through this interceptor
        // fails.
        val hostName = URL(utHostManager.getHostUrl()).host

        // Known hosts keep their own host; every other request goes to the configured host
        val requestHost = request.k().j()
        // Matching uses substrings, so any host containing a listed name is kept. Each check can
        // only keep requestHost, so their order does not change the result.
        var url = if (requestHost.contains("pages.example")) {
            requestHost
        } else hostName
        url = if (requestHost.contains("app-qa.example")) {
            requestHost
        } else url
        url = if (requestHost.contains("app-test.example")) {
            requestHost
        } else url
        url = if (requestHost.contains("app.example")) {
            requestHost
        } else url
        url = if (requestHost.contains("media-qa.example")) {
            requestHost
        } else url
        url = if (requestHost.contains("media-test.example")) {
            requestHost
        } else url
        url = if (requestHost.contains("media.example")) {
            requestHost
        } else url
        url = if (requestHost.contains("s3-accelerate.amazonaws.com")) {
            requestHost
        } else url

        val headers = request.f()
            .g()
            .e()
        val modifiedRequest = request.k().l().n(url).c()

        val newRequest = request.i()
            .h(headers)
            .u(modifiedRequest)
            .b()


        return chain.a(newRequest)
    }

}
