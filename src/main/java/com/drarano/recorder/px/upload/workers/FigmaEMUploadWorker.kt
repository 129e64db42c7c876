/*
 * Uploads one recorded file in two network stages. doWork asks videoManagerUseCase for a signed
 * upload URL for the input filename, then uploadFile sends the file at finalDestinationPath to
 * that URL. Both stages handle an Error the same way: shouldRetry is consulted with the
 * UTPreferences counter and maxRetries, then either commitRetry and Result.retry, or
 * deleteRetryCount and Result.failure. Every input key except filename must be present, or the
 * work fails at once without retrying.
 */
package com.drarano.recorder.px.upload.workers

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import com.drarano.recorder.common.utils.extensions.commitRetry
import com.drarano.recorder.common.utils.extensions.deleteRetryCount
import com.drarano.recorder.common.utils.extensions.shouldRetry
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import com.drarano.recorder.logging.Logger
import usecases.VideoManagerUseCase
import app.appstart.UTPreferences
import java.io.File

/*
    FigmaEMUploadWorker is responsible for remaining steps to upload video files:
    1. Retrieving signed URL for upload
    2. Uploading files to the signed URL
 */
@HiltWorker
class FigmaEMUploadWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted workerParams: WorkerParameters,
    private val videoManagerUseCase: VideoManagerUseCase,
    private val utPreferences: UTPreferences
) : CoroutineWorker(context, workerParams) {

    /**
     * Returns the worker's final Result for the upload stage. On success it passes filePath out as
     * "finalDestinationPath", which WorkManager hands to any work chained after this one.
     */
    private suspend fun uploadFile(signedUrl: String, filePath: String, participantUuid: String, taskUuid: String): Result {
        val uploadResult = videoManagerUseCase.uploadVideo(signedUrl, filePath)
        return when (uploadResult) {
            is com.drarano.recorder.common.utils.extensions.Result.Success -> {
                Logger.info("File uploaded successfully for FigmaEM with taskUuid: $taskUuid and participantUuid: $participantUuid")
                // Clears the shared counter after a successful upload. Both give-up branches clear
                // it too, so a count is kept only while retries are pending.
                deleteRetryCount(utPreferences)
                val paramsOutput = Data.Builder()
                    .putString("finalDestinationPath", filePath)
                    .build()
                Result.success(paramsOutput)
            }

            is com.drarano.recorder.common.utils.extensions.Result.Error -> {
                Logger.error("File upload failed for FigmaEM: ${uploadResult.exception} with taskUuid: ${taskUuid} and participantUuid: ${participantUuid}")
                // Both stages share one persisted counter in UTPreferences. Result.retry reruns
                // doWork from the start, so the signed URL is requested again.
                if (shouldRetry(utPreferences, maxRetries)) {
                    commitRetry(utPreferences)
                    return Result.retry()
                } else {
                    deleteRetryCount(utPreferences)
                    return Result.failure()
                }
            }
        }
    }

    override suspend fun doWork(): Result {

        val accountUuid = inputData.getString("accountUuid") ?: return Result.failure()

        val participantUuid = inputData.getString("participantUuid") ?: return Result.failure()

        val studyUuid = inputData.getString("studyUuid") ?: return Result.failure()

        val taskUuid = inputData.getString("taskUuid") ?: return Result.failure()

        val taskSessionUuid = inputData.getString("taskSessionUuid") ?: return Result.failure()

        val finalDestinationPath = inputData.getString("finalDestinationPath") ?: return Result.failure()

        // Unlike the keys above, a missing filename does not fail the work: toString on a null
        // String yields the text "null", which is passed to getSignedUrl as the name.
        val filename = inputData.getString("filename").toString()
        val file = File(finalDestinationPath)
        // A missing path or a directory fails permanently before any network call is made, so no
        // signed URL is requested for it.
        if (!file.exists() || !file.isFile) {
            return Result.failure()
        }


        val signedUrlResult = videoManagerUseCase.getSignedUrl(
            accountUuid,
            studyUuid,
            participantUuid,
            taskUuid,
            taskSessionUuid,
            "tracking",
            filename
        )

        return when (signedUrlResult) {
            is com.drarano.recorder.common.utils.extensions.Result.Success -> {
                Logger.info("Signed URL retrieved successfully for FigmaEM with taskUuid: $taskUuid and participantUuid: $participantUuid")
                // Clearing the counter on the first run starts the retry budget from zero.
                if (runAttemptCount == 0) deleteRetryCount(utPreferences)
                // The URL is read from the description of the returned data. If either the data or
                // its description is null, an empty string goes on to uploadFile.
                val signedUrlText = (signedUrlResult.data?.description ?: "")
                uploadFile(signedUrlText, finalDestinationPath, participantUuid, taskUuid)
            }
            is com.drarano.recorder.common.utils.extensions.Result.Error -> {
                Logger.error("Signed URL retrieval failed for FigmaEM: ${signedUrlResult.exception} with taskUuid: ${taskUuid} and participantUuid: ${participantUuid}")
                if (shouldRetry(utPreferences, maxRetries)) {
                    commitRetry(utPreferences)
                    return Result.retry()
                } else {
                    deleteRetryCount(utPreferences)
                    return Result.failure()
                }
            }
        }
    }

    companion object {
        /**
         * Both stages pass this one limit to shouldRetry, so it bounds the retries of the whole
         * two-stage run rather than of each stage.
         */
        private const val maxRetries = 10

    }

}
