/*
 * Uploads a survey's stored payload through PxApi once all work tagged with the survey id has
 * succeeded, then removes the local upload row. buildRequest creates the one-time request with the
 * id under "studyUuid". doWork reads that id, loads the upload from the database, checks the state
 * of the tagged work through WorkManager, then submits and deletes. A retry counter kept in
 * UTPreferences limits how often unfinished tagged work leads to another retry.
 */
package com.drarano.recorder.px.upload.workers

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OverwritingInputMerger
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import api.PxApi
import app.appstart.UTPreferences
import app.database.AppDatabaseProvider
import com.drarano.recorder.common.db.AppDatabase
import com.drarano.recorder.common.utils.extensions.commitRetry
import com.drarano.recorder.common.utils.extensions.deleteRetryCount
import com.drarano.recorder.common.utils.extensions.shouldRetry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.drarano.recorder.logging.Logger
import java.util.concurrent.TimeUnit

class PostPXUploadWorker(
    context: Context,
    workerParams: WorkerParameters,
    private val pxApis: PxApi,
    private val utPreferences: UTPreferences
) : CoroutineWorker(context, workerParams) {

    companion object {
        /**
         * The request waits for a connected network, starts at least 3000 ms after enqueue, and
         * retries with linear backoff from a base of one second. OverwritingInputMerger lets the
         * output of chained parent work replace keys in this input, so a parent that emits
         * "studyUuid" would override surveyId.
         */
        fun buildRequest(surveyId: String): OneTimeWorkRequest {
            val inputData = Data.Builder()
                .putString("studyUuid", surveyId)
                .build()
            val uploadPxConstraint = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            return OneTimeWorkRequest.Builder(PostPXUploadWorker::class.java)
                .setBackoffCriteria(BackoffPolicy.LINEAR, 1, TimeUnit.SECONDS)
                .setInputMerger(OverwritingInputMerger::class.java)
                .setInputData(inputData)
                .setConstraints(uploadPxConstraint)
                .setInitialDelay(3000, TimeUnit.MILLISECONDS)
                .build()
        }
    }

    override suspend fun doWork(): Result {
        // Without an id there is nothing to look up, so the work fails permanently instead of
        // retrying.
        val surveyId = inputData.getString("studyUuid") ?: return Result.failure()

        val database = AppDatabaseProvider.getDatabase(applicationContext)
        // A missing upload row returns retry rather than failure, so WorkManager runs this work
        // again after backoff.
        val upload = withContext(Dispatchers.IO) { database.dao().loadUpload(surveyId) }
            ?: return Result.retry()

        return withContext(Dispatchers.IO) {
            try {
                // get() blocks on the returned future, which is one reason this block runs on the
                // IO dispatcher.
                val statuses = WorkManager.getInstance(applicationContext)
                    .getWorkInfosByTag(surveyId).get()

                // Results are only posted once every work tagged with this survey has succeeded
                for (it in statuses) {
                    if (it.state != WorkInfo.State.SUCCEEDED) {
                        // If any tagged work is not SUCCEEDED, shouldRetry with a limit of 5
                        // decides the outcome. Either the attempt is recorded through commitRetry
                        // and the work retries, or the count is cleared and the work gives up.
                        return@withContext if (shouldRetry(utPreferences, 5)) {
                            commitRetry(utPreferences)
                            Result.retry()
                        } else {
                            deleteRetryCount(utPreferences)
                            Result.failure()
                        }
                    }
                }

                // The counter calls receive no survey id, so the count is cleared here once every
                // tagged work has succeeded.
                deleteRetryCount(utPreferences)
                try {
                    pxApis.submitTaskResults(upload.payload)
                } catch (e: Exception) {
                    // A failed submission returns failure without retrying and leaves the upload
                    // row in the database.
                    return@withContext Result.failure()
                }
                try {
                    deleteSurvey(database, surveyId)
                } catch (e: Exception) {
                    return@withContext Result.failure()
                }
                Result.success()
            } catch (e: Exception) {
                Result.failure()
            }
        }
    }

    /**
     * Errors from removeUpload are logged and swallowed, so doWork still returns success when the
     * row could not be removed.
     */
    private suspend fun deleteSurvey(database: AppDatabase, surveyId: String) {
        try {
            database.dao().removeUpload(surveyId)
        } catch (e: Exception) {
            Logger.d(e)
        }
    }
}
