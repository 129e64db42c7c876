package com.drarano.recorder.common.utils

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * Sends one form-encoded POST (fields func, arg0 and arg1) to a study's post URL.
 */
class HttpPost(private val url: URL) {

    class HttpPostException(message: String, cause: Throwable?) : Exception(message, cause)

    /**
     * Blocks until the server answers; true for a 2xx status. Network failures throw
     * HttpPostException.
     */
    @Throws(HttpPostException::class)
    fun post(func: String, arg0: String, arg1: String): Boolean {
        val body = listOf("func" to func, "arg0" to arg0, "arg1" to arg1)
            .joinToString("&") { (key, value) -> key + "=" + URLEncoder.encode(value, "UTF-8") }
        try {
            val connection = url.openConnection() as HttpURLConnection
            try {
                connection.requestMethod = "POST"
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
                connection.outputStream.use { it.write(body.toByteArray()) }
                return connection.responseCode in 200..299
            } finally {
                connection.disconnect()
            }
        } catch (e: IOException) {
            throw HttpPostException("POST to $url failed", e)
        }
    }
}
