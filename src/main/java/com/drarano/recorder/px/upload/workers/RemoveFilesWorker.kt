/*
 * Deletes the single file whose path arrives in the worker input as "finalDestinationPath". The
 * work succeeds only when that path names an existing regular file and delete() removes it.
 */
package com.drarano.recorder.px.upload.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkerParameters
import java.io.File

class RemoveFilesWorker(
    context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {

    companion object {
        /**
         * No input data is set here, so the path has to come from the output of work chained
         * before this request. Otherwise doWork fails.
         */
        fun buildRequest(): OneTimeWorkRequest {
            return OneTimeWorkRequest.Builder(RemoveFilesWorker::class.java).build()
        }
    }

    override suspend fun doWork(): Result {
        val filePath =
            inputData.getString("finalDestinationPath") ?: return Result.failure()
        val outputFilePath = File(filePath)
        // A missing path and a directory both lead to failure, and no retry is requested.
        if (!outputFilePath.exists() || !outputFilePath.isFile) return Result.failure()
        if (outputFilePath.delete()) {
            return Result.success()
        }
        return Result.failure()
    }
}
