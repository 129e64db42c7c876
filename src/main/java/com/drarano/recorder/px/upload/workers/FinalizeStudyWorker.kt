/*
 * Finalizes a study on the server only once its local folder is gone or empty. While the study
 * folder under filesDir still holds files, doWork returns retry, and WorkManager reschedules it
 * with the back-off set in createRequest. Once nothing is left, it calls finalizeStudy with the
 * task UUID list. On success it deletes the local folder; an error fails the work without
 * retrying. The request is built to run only while a network connection is available.
 */
package com.drarano.recorder.px.upload.workers

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkerParameters
import com.drarano.recorder.common.utils.extensions.getStudyFolder
import com.drarano.recorder.common.utils.extensions.isFolderEmpty
import com.drarano.recorder.common.utils.extensions.removeStudyFolder
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import usecases.VideoManagerUseCase
import java.util.concurrent.TimeUnit

/*
    FinalizeStudyWorker is responsible for finalizing the study upload process:
    1. Verifying all task files have been uploaded
    2. Finalizing the study
    3. Removing the local study folder after successful finalization
 */
@HiltWorker
class FinalizeStudyWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted workerParams: WorkerParameters,
    private val videoManagerUseCase: VideoManagerUseCase
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {

        val accountUuid = inputData.getString("accountUuid") ?: return Result.failure()

        val participantUuid = inputData.getString("participantUuid") ?: return Result.failure()

        val studyUuid = inputData.getString("studyUuid") ?: return Result.failure()

        // Data stores string arrays, not lists, so createRequest writes the list as an array and
        // it is turned back into a list for finalizeStudy.
        val taskUuids = inputData.getStringArray("taskUuids") ?: return Result.failure()

        val studyFolder = applicationContext.filesDir.getStudyFolder(studyUuid)

        // A null result from getStudyFolder counts as nothing left to upload, so finalization goes
        // ahead. This branch keeps no attempt count of its own, so it retries for as long as files
        // remain.
        if (studyFolder != null && !studyFolder.isFolderEmpty()) {
            return Result.retry()
        }

        val finishStudyResult =
            videoManagerUseCase.finalizeStudy(
                accountUuid,
                studyUuid,
                participantUuid,
                taskUuids.toList()
            )

        return when (finishStudyResult) {
            is com.drarano.recorder.common.utils.extensions.Result.Success -> {
                // The folder is deleted only after the server call succeeds; on an Error the local
                // folder is left in place.
                applicationContext.filesDir.removeStudyFolder(studyUuid)
                Result.success()
            }

            is com.drarano.recorder.common.utils.extensions.Result.Error -> {
                Result.failure()
            }

        }

    }

    companion object {
        /**
         * The input keys match the ones doWork reads. WorkManager raises a back-off below its
         * 10-second minimum up to that minimum, so linear retries come roughly 10, 20, then 30
         * seconds apart.
         */
        fun createRequest(accountUuid: String, studyUuid: String, participantUuid: String, taskUuids: List<String>): OneTimeWorkRequest {
            val inputData = Data.Builder()
                .putString("accountUuid", accountUuid)
                .putString("participantUuid", participantUuid)
                .putString("studyUuid", studyUuid)
                .putStringArray("taskUuids", taskUuids.toTypedArray())
                .build()
            // Retried with a linear back-off while the study folder still holds files.
            return OneTimeWorkRequestBuilder<FinalizeStudyWorker>()
                .setBackoffCriteria(BackoffPolicy.LINEAR, 1, TimeUnit.SECONDS)
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .setInputData(inputData)
                .build()
        }
    }

}
