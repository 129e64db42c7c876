package com.drarano.recorder.px.upload.workers

import android.content.Context
import android.media.MediaMetadataRetriever
import android.os.ParcelFileDescriptor
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.drarano.recorder.common.utils.extensions.createOrGetCacheFolder
import com.drarano.recorder.common.utils.extensions.createStudyFolder
import com.drarano.recorder.common.utils.extensions.moveToStudyFolder
import com.drarano.recorder.logging.Logger
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit

/*
    CacheWorker is responsible for handling video recording files:
    1. Validating videos and moving them to study folders
    2. Replacing corrupted videos with an asset placeholder
 */
class CacheWorker(
    context: Context, workerParams: WorkerParameters
) : Worker(context, workerParams) {

    /**
     * Copies an asset file to internal storage.
     *
     * @param context The context to access assets
     * @param assetFileName The name of the asset file to copy
     * @param outputFileName The name of the output file in internal storage
     * @return The output file if successful, null otherwise
     */
    private fun copyAssetFile(context: Context, assetFileName: String, outputFileName: String): File? {
        // FileOutputStream truncates any existing file of this name in filesDir.
        val outputFile = File(context.filesDir, outputFileName)

        return try {
            context.assets.open(assetFileName).use { input ->
                FileOutputStream(outputFile).use { output ->
                    input.copyTo(output)
                }
            }
            Logger.info("Asset file copied to internal storage: ${outputFile.absolutePath}")
            outputFile
        } catch (e: Exception) {
            Logger.error("Error copying asset file to internal storage: ${e.message}")
            null
        }
    }

    /**
     * Checks if a video file is corrupted by reading its metadata duration.
     *
     * @param filePath The path to the video file to check
     * @return true if the video is corrupted or can't be read, false if it's valid
     */
    private fun isVideoCorrupted(filePath: String): Boolean {
        val retriever = MediaMetadataRetriever()

        try {
            val file = File(filePath)

            // A missing file is reported as corrupted, so a recording run falls back to the
            // placeholder.
            if (!file.exists()) {
                Logger.error("MetadataReader: File does not exist: $filePath")
                return true // Consider file corrupted
            }

            // Open file descriptor
            val parcelFileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
            parcelFileDescriptor.use { retriever.setDataSource(it.fileDescriptor) }

            // Try to extract duration metadata to check if it exists and is valid
            val durationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)

            // If duration is null, empty or zero, consider the file corrupted
            if (durationStr.isNullOrEmpty() || durationStr.toInt() <= 0) {
                Logger.error("MetadataReader: Duration is $durationStr")
                return true // Consider file corrupted
            } else {
                Logger.info("MetadataReader: Duration in micro seconds: $durationStr")
                return false // File is not corrupted
            }

        } catch (e: Exception) {
            Logger.error("MetadataReader: Error reading metadata: ${e.message}")
            return true // Consider file corrupted on error
        } catch (e: Throwable) {
            // Non-exception throwables are not treated as corruption
            return false
        } finally {
            // Runs on every return path, including the early ones above.
            retriever.release()
        }
    }

    /**
     * Input comes from createWorkRequest. Any missing string fails the work without retry.
     */
    override fun doWork(): Result {

        val studyUUID = inputData.getString("studyUUID") ?: return Result.failure()

        val videoFilePath = inputData.getString("videoFilePath") ?: return Result.failure()

        val participantUuid = inputData.getString("participantUuid") ?: return Result.failure()

        val taskUuid = inputData.getString("taskUuid") ?: return Result.failure()

        // If the flag is absent it defaults to false, which skips the corruption check entirely.
        val isRecording = inputData.getBoolean("isRecording", false)

        return try {

            val cacheFolder =
                applicationContext.filesDir.createOrGetCacheFolder().createStudyFolder(studyUUID)

            val videoFile = File(videoFilePath)

            // The original is moved into the study cache folder before validation, so the check
            // runs on the moved path, not videoFilePath.
            var destinationFile = videoFile.moveToStudyFolder(cacheFolder)

            // Only check for corruption if the file should be recording
            if (isRecording) {
                if (isVideoCorrupted(destinationFile)) {
                    Logger.info("Video file is corrupted, using dummy file with participant uuid: $participantUuid and task uuid: $taskUuid")
                    // The placeholder is written under the original video's file name, so after
                    // the move it takes the corrupted file's place in the study folder.
                    val replaceVideoFile = copyAssetFile(applicationContext, "error_placeholder.mp4", videoFile.name)

                    // If the asset copy or move fails, destinationFile still points at the
                    // corrupted video and the work still succeeds.
                    replaceVideoFile?.moveToStudyFolder(cacheFolder)?.also { newFile ->
                        destinationFile = newFile
                    }
                } else {
                    Logger.info("Video file is not corrupted with participant uuid: $participantUuid and task uuid: $taskUuid")
                }
            }


            // This key must match the one FigmaEMUploadWorker reads from its input.
            val paramsOutput = Data.Builder()
                .putString("finalDestinationPath", destinationFile)
                .build()

            Result.success(paramsOutput)
        } catch (e: Exception) {
            // Any exception, including one from creating or moving into the study folder, ends in
            // failure rather than retry.
            e.printStackTrace()
            Result.failure()
        }

    }

    companion object {

        /**
         * Factory method to create a work request for CacheWorker with proper input data
         */
        fun createWorkRequest(
            studyUUID: String?,
            videoFilePath: String?,
            participantUuid: String?,
            taskUuid: String,
            isRecording: Boolean
        ): OneTimeWorkRequest {
            // Nullable arguments are stored as given. A null studyUUID, videoFilePath or
            // participantUuid makes doWork fail at once.
            val inputData = Data.Builder()
                .putString("studyUUID", studyUUID)
                .putString("videoFilePath", videoFilePath)
                .putString("participantUuid", participantUuid)
                .putString("taskUuid", taskUuid)
                .putBoolean("isRecording", isRecording)
                .build()

            return OneTimeWorkRequestBuilder<CacheWorker>()
                .setInputData(inputData)
                .setInitialDelay(3000, TimeUnit.MILLISECONDS)
                .build()
        }
    }

}
