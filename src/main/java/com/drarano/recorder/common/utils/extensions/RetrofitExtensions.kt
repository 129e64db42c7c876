/*
 * Awaits a Retrofit call and wraps its outcome in a Result. A successful status yields Success
 * with the body, and any other status or thrown exception yields Error. For a failing status the
 * message starts as the code and reason phrase. It is replaced by the message field parsed from
 * the JSON error body when that field is present.
 */
package com.drarano.recorder.common.utils.extensions

import timber.log.Timber
import com.google.gson.Gson
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.awaitResponse
import java.io.IOException

suspend fun <T> Call<T>.getResult(): Result<T> {
    return try {
        val response = awaitResponse()
        if (response.isSuccessful) {
            Result.Success(response.body() as T)
        } else {
            val errorBody = response.errorBody()
            var msg = "HTTP Exception: ${response.code()} - ${response.message()}"
            if (errorBody == null) {
                return Result.Error(Exception(msg))
            }

            try {
                val errorResponse = parseErrorBody(errorBody)
                errorResponse?.message?.let { msg = it }
            } catch (e: Exception) {
                Timber.e(e)
                Result.Error(e)
            }
            Result.Error(Exception(msg))
        }
    } catch (e: IOException) {
        Result.Error(e)
    } catch (e: Exception) {
        Result.Error(e)
    }
}

private fun parseErrorBody(errorBody: ResponseBody): ErrorResponse? {
    return try {
        // Reads the body as a string, and any read or parse failure gives null.
        Gson().fromJson(errorBody.string(), ErrorResponse::class.java)
    } catch (e: Exception) {
        null
    }
}
