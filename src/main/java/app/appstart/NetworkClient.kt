package app.appstart

import android.os.Handler
import android.os.Looper
import com.drarano.recorder.common.network.ResponseCallback
import errors.ErrorType
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.IOException

/**
 * Sends the app's plain REST requests on one shared OkHttpClient. Results are handed to the
 * callback on the main thread.
 */
object NetworkClient {

    private val client = OkHttpClient()
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Enqueues the request. A failed connection gives NETWORK, status 400 BAD_REQUEST and any other
     * unsuccessful status SERVER; a success hands over the body text.
     */
    @JvmStatic
    fun newCall(request: Request, callback: ResponseCallback, preferences: UTPreferences) {
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                mainHandler.post { callback.onFailure(ErrorType.NETWORK, e.message ?: "") }
            }

            override fun onResponse(call: Call, response: Response) {
                val code = response.code
                val body = try {
                    response.use { it.body?.string() ?: "" }
                } catch (e: IOException) {
                    mainHandler.post { callback.onFailure(ErrorType.NETWORK, e.message ?: "") }
                    return
                }
                mainHandler.post {
                    when {
                        code in 200..299 -> callback.onSuccess(body)
                        code == 400 -> callback.onFailure(ErrorType.BAD_REQUEST, body)
                        else -> callback.onFailure(ErrorType.SERVER, body)
                    }
                }
            }
        })
    }

    @JvmStatic
    fun postJson(url: String, message: String, preferences: UTPreferences) =
        post(url, message, "application/json; charset=utf-8")

    @JvmStatic
    fun postPlainText(url: String, message: String, preferences: UTPreferences) =
        post(url, message, "text/plain; charset=utf-8")

    /**
     * Fire and forget: the answer is closed unread.
     */
    private fun post(url: String, message: String, contentType: String) {
        val request = Request.Builder().url(url).post(message.toRequestBody(contentType.toMediaType())).build()
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                e.printStackTrace()
            }

            override fun onResponse(call: Call, response: Response) {
                response.close()
            }
        })
    }
}
