/*
 * OkHttp interceptor that sends each request to the host from UrlConfig unless the request's host
 * contains one of a fixed set of substrings, in which case the original host is kept. Requests
 * moved to the configured host also take its scheme and port, while path, query and headers pass
 * through unchanged.
 */
package com.drarano.recorder.common.network

import com.drarano.recorder.data.UrlConfig
import java.net.URL
import app.appstart.UTPreferences
import okhttp3.Interceptor
import okhttp3.Response

class HostRewriteInterceptor(
    private val utHostManager: UrlConfig,
    private val utPreferences: UTPreferences,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        // Parsed on every request, so a host change applies at once; a malformed host URL makes
        // URL() throw MalformedURLException.
        val hostName = URL(utHostManager.getHostUrl()).host

        // Known hosts keep their own host; every other request goes to the configured host
        val requestHost = request.url.host
        // Each check can only replace url with requestHost, so order does not matter: the result
        // is requestHost if any substring matches, otherwise hostName, and contains matches the
        // substring anywhere in the host.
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

        // An unchanged copy of the original headers.
        val headers = request.headers
            .newBuilder()
            .build()
        // URL.port is -1 when the configured URL names no port, so the scheme's default is used,
        // for example 443 for https; a kept host that equals hostName is also given this scheme
        // and port.
        val modifiedRequest = request.url.newBuilder().host(url).apply {
            // A request sent to the configured host also takes its scheme and port.
            if (url == hostName) URL(utHostManager.getHostUrl()).let { scheme(it.protocol).port(if (it.port > 0) it.port else it.defaultPort) }
        }.build()

        val newRequest = request.newBuilder()
            .headers(headers)
            .url(modifiedRequest)
            .build()


        return chain.proceed(newRequest)
    }

}
