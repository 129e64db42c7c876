/*
 * Builds and runs a WorkManager job that uploads one recorded video. createUploadRequest packs
 * five ids into the input data and requires a network connection. doWork reads those ids plus a
 * local file path, asks VideoManagerUseCase for a signed URL, and passes that URL to uploadFile.
 * Both steps end in the same retry-or-fail branch, so a retry from either step reruns doWork from
 * the top and fetches a new URL.
 */
package com.drarano.recorder.px.upload.workers

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.OverwritingInputMerger
import androidx.work.WorkerParameters
import com.drarano.recorder.logging.Logger
import com.drarano.recorder.common.utils.extensions.Result as UseCaseResult
import com.drarano.recorder.common.utils.extensions.commitRetry
import com.drarano.recorder.common.utils.extensions.deleteRetryCount
import com.drarano.recorder.common.utils.extensions.shouldRetry
import usecases.VideoManagerUseCase
import app.appstart.UTPreferences
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Uploads a task's recorded video: fetches a signed URL, then uploads the file to it. The two steps
 * share up to MAX_RETRY_COUNT retries through a counter kept in UTPreferences.
 */
class UploadWorker(
    context: Context,
    workerParams: WorkerParameters,
    private val videoManagerUseCase: VideoManagerUseCase,
    private val utPreferences: UTPreferences,
) : CoroutineWorker(context, workerParams) {

    /**
     * createUploadRequest writes these keys and doWork reads them, so renaming a key on only one
     * side makes every run fail at the null checks.
     */
    companion object {
        const val KEY_ACCOUNT_UUID = "accountUuid"
        const val KEY_PARTICIPANT_UUID = "participantUuid"
        const val KEY_STUDY_UUID = "studyUuid"
        const val KEY_TASK_UUID = "taskUuid"
        const val KEY_TASKSESSION_UUID = "taskSessionUuid"

        const val MEDIA_TYPE = "video"
        const val FILE_EXTENSION = ".mp4"
        private const val MAX_RETRY_COUNT = 10

        /**
         * The caller passes studyUuid before participantUuid, and taskSessionId is stored under
         * KEY_TASKSESSION_UUID.
         */
        fun createUploadRequest(
            accountUuid: String,
            studyUuid: String,
            participantUuid: String,
            taskUuid: String,
            taskSessionId: String
        ): OneTimeWorkRequest {
            val data = Data.Builder()
                .putString(KEY_ACCOUNT_UUID, accountUuid)
                .putString(KEY_PARTICIPANT_UUID, participantUuid)
                .putString(KEY_STUDY_UUID, studyUuid)
                .putString(KEY_TASK_UUID, taskUuid)
                .putString(KEY_TASKSESSION_UUID, taskSessionId)
                .build()

            // With this constraint the job does not start until some network connection is
            // available.
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            // With LINEAR backoff, the wait before a retry grows by the base delay on each
            // attempt. If prerequisite work is chained in, the overwriting merger combines the
            // outputs of that work into this job's input. Tagging with studyUuid lets all uploads
            // for one study be found or cancelled together.
            return OneTimeWorkRequestBuilder<UploadWorker>()
                .setBackoffCriteria(BackoffPolicy.LINEAR, 1, TimeUnit.SECONDS)
                .setInputMerger(OverwritingInputMerger::class.java)
                .setInputData(data)
                .setConstraints(constraints)
                .addTag(studyUuid)
                .build()
        }
    }

    override suspend fun doWork(): Result {
        // A missing id fails at once and leaves the retry counter untouched, because retrying
        // cannot supply the id.
        val accountUuid = inputData.getString(KEY_ACCOUNT_UUID) ?: return Result.failure()
        val participantUuid = inputData.getString(KEY_PARTICIPANT_UUID) ?: return Result.failure()
        val studyUuid = inputData.getString(KEY_STUDY_UUID) ?: return Result.failure()
        val taskUuid = inputData.getString(KEY_TASK_UUID) ?: return Result.failure()
        val taskSessionUuid = inputData.getString(KEY_TASKSESSION_UUID) ?: return Result.failure()

        // createUploadRequest never sets this key, so it has to arrive through the merged output
        // of earlier chained work.
        val finalDestinationPath =
            inputData.getString("finalDestinationPath") ?: return Result.failure()
        // The remote name comes from the task, not from the local file: taskUuid "abc" gives
        // "abc.mp4".
        val fileName = "$taskUuid$FILE_EXTENSION"

        val file = File(finalDestinationPath)
        // A missing or non-regular file is a permanent failure and is not retried.
        if (!file.exists() || !file.isFile) {
            return Result.failure()
        }

        return when (val result = videoManagerUseCase.getSignedUrl(
            accountUuid, studyUuid, participantUuid, taskUuid, taskSessionUuid, MEDIA_TYPE, fileName
        )) {
            is UseCaseResult.Success -> {
                Logger.info("Signed URL retrieved successfully with taskUuid: $taskUuid and participantUuid: $participantUuid")
                // Clearing the counter on the first run starts the retry budget from zero.
                if (runAttemptCount == 0) deleteRetryCount(utPreferences)
                val signedUrlResponse = result.data
                // The signed upload URL travels in the description field of the response.
                val uploadUrl = signedUrlResponse?.description.orEmpty()
                uploadFile(uploadUrl, finalDestinationPath, participantUuid, taskUuid)
            }

            is UseCaseResult.Error -> {
                Logger.error("Signed URL retrieval failed: ${result.exception} with taskUuid: $taskUuid and participantUuid: $participantUuid")
                // This budget is shared with the upload step, so failures in both steps count
                // against the same limit.
                if (shouldRetry(utPreferences, MAX_RETRY_COUNT)) {
                    commitRetry(utPreferences)
                    Result.retry()
                } else {
                    // The counter is cleared before failing so that later work starts with a full
                    // budget.
                    deleteRetryCount(utPreferences)
                    Result.failure()
                }
            }
        }
    }

    /**
     * Returns the worker's final Result for the upload step, applying the same shared-counter
     * retry rules that doWork uses.
     */
    private suspend fun uploadFile(
        url: String,
        filePath: String,
        participantUuid: String,
        taskUuid: String
    ): Result {
        return when (val uploadResult = videoManagerUseCase.uploadVideo(url, filePath)) {
            is UseCaseResult.Success -> {
                Logger.info("File uploaded successfully with taskUuid: $taskUuid and participantUuid: $participantUuid")
                deleteRetryCount(utPreferences)
                // The file path is passed on as output so that chained work can read it under the
                // same key.
                val outputData: Data = Data.Builder()
                    .putString("finalDestinationPath", filePath)
                    .build()
                Result.success(outputData)
            }

            is UseCaseResult.Error -> {
                Logger.error("File upload failed: ${uploadResult.exception} with taskUuid: $taskUuid and participantUuid: $participantUuid")
                if (shouldRetry(utPreferences, MAX_RETRY_COUNT)) {
                    commitRetry(utPreferences)
                    Result.retry()
                } else {
                    deleteRetryCount(utPreferences)
                    Result.failure()
                }
            }
        }
    }
}
