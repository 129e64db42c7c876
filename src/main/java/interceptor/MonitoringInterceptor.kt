package interceptor

import com.datadog.android.rum.GlobalRumMonitor
import com.datadog.android.rum.RumErrorSource
import com.datadog.android.rum.RumResourceKind
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

/**
 * Reports every HTTP call to the RUM monitor as a resource: its start, then its status, or the
 * error that ended it.
 */
class MonitoringInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val key = "${request.method} ${request.url} ${System.nanoTime()}"
        val monitor = GlobalRumMonitor.get()
        monitor.startResource(key, request.method, request.url.toString(), emptyMap())
        val response = try {
            chain.proceed(request)
        } catch (e: IOException) {
            monitor.stopResourceWithError(key, null, "Request failed", RumErrorSource.NETWORK, e, emptyMap())
            throw e
        }
        monitor.stopResource(key, response.code, response.body?.contentLength(), RumResourceKind.XHR, emptyMap())
        return response
    }
}
