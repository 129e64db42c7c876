/*
 * Uploads one serialized scan session through an AxeClient, blocking the caller until the post
 * ends. It then logs any failure, runs the tag step and then the scan-name step with the payload,
 * and returns the payload, or null when the post failed.
 */
package axe.devtools.api

import android.util.Log
import app.axe.AxeResultPayload
import app.axe.SessionType
import app.axe.TagSet
import com.deque.mobile.devtools.DevTools
import config.UploadConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import java.io.File

class AxeResultUploader(
  private val axeDevToolsClient: AxeClient,
  private val serializedResult: SessionType,
  private val filePath: File,
  config: UploadConfig?,
) {
  private suspend fun sendResult(payload: AxeResultPayload?) {
    if (DevTools.scanName != null) {
      withContext(Dispatchers.IO) {

      }
    }
  }

  private suspend fun sendTags(payload: AxeResultPayload?) {
    val tags = TagSet()
    if (DevTools.tags != null) {
      tags.addAll(DevTools.tags!!)
    }

    withContext(Dispatchers.IO) {
      if (payload != null && !tags.isEmpty()) {

      }
    }
  }

  fun submitResult(): AxeResultPayload? {
    // runBlocking holds the calling thread until the post finishes.
    val apiResponse = runBlocking {
      axeDevToolsClient.postResult(serializedResult)
    }

    apiResponse.exceptionOrNull()?.let { throwable ->
      when (throwable) {
        is HttpException -> {
          // A 401 is detected by searching the exception message for the text, not by reading the
          // status code; any other HTTP error is logged as a network error with its stack trace.
          if (throwable.message?.contains("401") == true) {
            Log.e(
              "Axe DevTools Android",
              "${throwable.message} User is not authenticated! Please use valid api key or credentials before connecting.",
            )
          } else {
            Log.e(
              "Axe DevTools Android",
              "Network Error",
              throwable,
            )
          }
        }

        else -> {
          Log.e(
            "Axe DevTools Android",
            "Network Error",
            throwable,
          )
        }
      }
    }

    // Null when the post failed, so both later steps and the caller receive null.
    val payload = apiResponse.getOrNull()

    // Tags are handled before the scan name, one after the other inside a single blocking call.
    runBlocking {
      sendTags(payload)
      sendResult(payload)
    }

    return payload
  }
}
