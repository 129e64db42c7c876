/*
 * Sends HTTP requests for uploads through one Volley request queue built from the Context.
 * uploadFile sends a whole file as the raw request body with a longer timeout and reports the
 * outcome through one nullable-error callback. requestJson adds an optional path to the base URL,
 * sends an optional JSON body and passes either the parsed JSON object or the error to its
 * callback. Both private request classes use the caller's headers in place of the default ones
 * whenever the caller gives any.
 */
package app.upload

import android.content.Context
import android.util.Log
import com.android.volley.AuthFailureError
import com.android.volley.DefaultRetryPolicy
import com.android.volley.NetworkResponse
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.HttpHeaderParser
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import logging.Logger
import org.json.JSONObject

//* ApiClient - a HTTP Client for uploading data */
internal open class ApiClient(private val context: Context,
                         private val baseUrl: String,
                         private val log: Logger) {
    /**
     * A single queue is built when the client is constructed and shared by every request it sends.
     */
    private var requestQueue: RequestQueue = Volley.newRequestQueue(context)

    // region | - FileUploadRequest
    private class FileUploadRequest(method: Int,
                                    url: String,
                                    private val headerParams: Map<String, String>?,
                                    private val file: File,
                                    private val apiClient: ApiClient,
                                    private val completion: (VolleyError?) -> Unit,
                                    errorListener: Response.ErrorListener): Request<NetworkResponse>(method, url, errorListener) {

        // Volley runs this before delivery, so a 204 becomes a success that goes to
        // deliverResponse, and a 404 becomes an error that goes to the error listener and from
        // there to completion.
        override fun parseNetworkResponse(response: NetworkResponse): Response<NetworkResponse> {
            return if (response.statusCode < 300) {
                Response.success(response, HttpHeaderParser.parseCacheHeaders(response))
            } else {
                Response.error(VolleyError(response))
            }
        }

        // Turns the status into the callback argument: null for a status below 300, otherwise a
        // VolleyError that wraps the response.
        private fun handleResponse(response: NetworkResponse) {
            if(response.statusCode < 300) {
                completion(null)
            } else {
                completion(VolleyError(response))
            }
        }

        override fun deliverResponse(response: NetworkResponse) {
            handleResponse(response)
        }

        override fun getBody(): ByteArray {
            // The whole file is read into one array sized from its length. If opening or reading
            // fails, the error is logged and the request fails with an error instead of sending a body.
            val bytes = ByteArray(this.file.length().toInt())
            try {
                val buf = BufferedInputStream(FileInputStream(this.file))
                buf.use { it.read(bytes, 0, bytes.size) }
            } catch (e: Exception) {
                e.printStackTrace()
                apiClient.log.error("APIClient", "L15E013", "Error: file data is nil ${Log.getStackTraceString(e)}")
                // AuthFailureError is the checked exception Volley's getBody declares, so wrapping
                // the cause in it lets the failure leave this override and reach the request's
                // error handling.
                throw AuthFailureError("Error: file data is nil", e)
            }
            return bytes
        }

        // Caller headers replace the defaults rather than being merged with them, and a mutable
        // copy is returned so that the caller's map is not the one handed to Volley.
        override fun getHeaders(): MutableMap<String, String> {
            return if (headerParams != null) {
                headerParams.toMutableMap()
            } else {
                super.getHeaders()
            }
        }
    }
    // endregion

    // region | - HeaderJsonRequest
    private class HeaderJsonRequest(method: Int,
                                    url: String,
                                    jsonRequest: JSONObject?,
                                    private val headerParams: Map<String, String>?,
                                    listener: Response.Listener<JSONObject>,
                                    errorListener: Response.ErrorListener) : JsonObjectRequest(method, url, jsonRequest, listener, errorListener) {
        
        /**
         * Only the headers are overridden; the JSON content type still comes from
         * JsonObjectRequest's body content type, not from this map.
         */
        override fun getHeaders(): MutableMap<String, String> {
            return if (headerParams != null) {
                headerParams.toMutableMap()
            } else {
                super.getHeaders()
            }
        }
    }
    // endregion

    /** Upload a File */
    open fun uploadFile(url: String, method: Int, headers: Map<String, String>?, body: File, completion: (VolleyError?) -> Unit) {
        // The error path and deliverResponse both end in the same completion, so the caller gets a
        // single callback with either null or the error.
        val error = Response.ErrorListener { err ->
            completion(err)
        }
        val request = FileUploadRequest(method, url, headers, body, this, completion, error)
        // 12,500 ms initial timeout, one retry, and a multiplier of 1.0, so under Volley's policy
        // the retry waits 12,500 + 12,500 = 25,000 ms.
        request.retryPolicy = DefaultRetryPolicy(12500, 1, 1.0f)
        this.requestQueue.add(request)
    }

    /** Api Request */
    open fun requestJson(method: Int, path: String?, headers: Map<String, String>?, body: JSONObject?, completion: (JSONObject?, VolleyError?) -> Unit) {
        // With path "merge", the URL becomes baseUrl + "/merge"; with a null path, the bare
        // baseUrl is used.
        val urlString = if (path != null) "${this.baseUrl}/$path" else  this.baseUrl
        // Exactly one of the two completion arguments is non-null: the JSON object on success, the
        // VolleyError on failure.
        val responseListener = Response.Listener<JSONObject> {
            completion(it, null)
        }
        val errorListener = Response.ErrorListener {
            completion(null, it)
        }
        val request = HeaderJsonRequest(method, urlString, body, headers, responseListener, errorListener)
        // No retry policy is set here, so Volley's default applies, unlike in uploadFile.
        this.requestQueue.add(request)

    }
}
