/*
 * Sends a finished PX session to the server on one of three paths: finish at once for mobile
 * tests, post the task answers directly, or run a WorkManager chain that posts and then finalizes
 * a recorded study. The class is its own `LifecycleOwner`, and the caller drives that lifecycle
 * with `start`, `resume` and `destroy`. The WorkManager path reports its outcome through a
 * LiveData observer bound to that lifecycle. Every path ends in `finishUpload` or `reportError`,
 * which go to the listener stored by `startUpload`. `startUploadWorkers` separately queues cache,
 * upload and file-removal work for one task recording.
 */
package com.drarano.recorder.survey.upload

import android.app.Application
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.work.WorkInfo
import androidx.work.WorkManager
import api.PxApi
import com.drarano.recorder.RecorderApplication
import com.drarano.recorder.common.analytics.SumoLogicEventLogger
import com.drarano.recorder.common.utils.extensions.pxAudioRecordingEnabled
import com.drarano.recorder.common.utils.extensions.pxRecordingEnabled
import com.drarano.recorder.data.models.api.UTUpload
import com.drarano.recorder.data.usecase.FeatureFlag
import com.drarano.recorder.data.usecase.FeatureFlagRepository
import com.drarano.recorder.px.upload.entities.PxUploadEntity
import com.drarano.recorder.px.upload.workers.CacheWorker
import com.drarano.recorder.px.upload.workers.FinalizeStudyWorker
import com.drarano.recorder.px.upload.workers.PostPXUploadWorker
import com.drarano.recorder.px.upload.workers.RemoveFilesWorker
import com.drarano.recorder.px.upload.workers.UploadWorker
import app.database.AppDatabaseProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.drarano.recorder.logging.Logger
import app.tester.TestSession
import app.upload2.UploadEventListener
import app.upload2.UploadFailureSource
import app.upload2.UploadManager
import java.util.UUID

class PXUploadManager(
    mUTFileUploader: app.appstart.UploadManager,
    utAnalytics: SumoLogicEventLogger,
    activeSessionRepository: TestSession,
    applicationContext: Application,
    private val featureFlagUseCase: FeatureFlagRepository,
    private val mainDispatcher: CoroutineDispatcher,
    private val ioDispatcher: CoroutineDispatcher
) : UploadManager(mUTFileUploader, utAnalytics, activeSessionRepository, applicationContext),
    LifecycleOwner {

    /**
     * Id of the observed post request, kept so `destroy` can detach its observers.
     */
    private var workRequestId: UUID? = null

    /**
     * Must be assigned before the direct-answers path runs. If it is not, the access throws inside
     * that path's try block and is reported as a server error.
     */
    lateinit var pxApis: PxApi

    private var lifecycleRegistry = LifecycleRegistry(this)

    init {
        lifecycleRegistry.currentState = Lifecycle.State.INITIALIZED
    }

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    private fun uploadPxAnswers(upload: UTUpload?) {
        // A non-`PXUpload` argument throws here, before any coroutine is launched.
        val pxUpload = upload as PXUpload
        val pxAnswers = pxUpload.taskAnswerBody
        // Each call creates its own `MainScope`, so nothing cancels this coroutine when the
        // lifecycle is destroyed.
        MainScope().launch(ioDispatcher) {
            try {
                pxApis.submitTaskResults(pxAnswers)
                val uuid = activeSessionRepository.pxSession?.uuid ?: ""
                val participantId = activeSessionRepository.pxSession?.participantId ?: ""
                utAnalytics.forwardToAnalytics(
                    "page_view",
                    uuid,
                    participantId,
                    "test_finished"
                )
                withContext(mainDispatcher) {
                    finishUpload()
                }
            } catch (e: Exception) {
                Logger.error(e)
                reportError(UploadFailureSource.SERVER)
            }
        }
    }

    private fun uploadSession(upload: UTUpload?) {
        val workManager = WorkManager.getInstance(applicationContext)
        val pxUpload = upload as PXUpload
        val uuid = pxUpload.activeSessionRepository.pxSession?.uuid
        val participantId = pxUpload.activeSessionRepository.pxSession?.participantId
        // With no session uuid, nothing is stored or enqueued, and neither `finishUpload` nor
        // `reportError` is called.
        if (uuid != null) {
            MainScope().launch(ioDispatcher) {
                val db = AppDatabaseProvider.getDatabase(applicationContext)
                val uploadEntity = PxUploadEntity(uuid, pxUpload.taskAnswerBody)
                // The answers are also saved in the local database under the session uuid.
                db.dao().insert(uploadEntity)
            }
            val request = PostPXUploadWorker.buildRequest(uuid)
            // Once the answers are in, the study is finalized with its whole task list.
            workManager.beginWith(request).then(FinalizeStudyWorker.createRequest(activeSessionRepository.analyticsLabel.orEmpty(),
                uuid, participantId.orEmpty(), activeSessionRepository.nonLogicPxTasks.orEmpty().map { it.uuid })).enqueue()
            workRequestId = request.id
            // Only the post request is watched. Success calls `finishUpload` even while the
            // finalize step is still queued or running.
            val liveData = workManager.getWorkInfoByIdLiveData(request.id)
            // LiveData delivers to this observer only while the lifecycle is at least STARTED.
            // Results therefore arrive only after `resume`.
            liveData.observe(this@PXUploadManager) { info: WorkInfo? ->
                if (info == null) {
                    return@observe
                }
                when (info.state) {
                    WorkInfo.State.FAILED -> {
                        reportError(UploadFailureSource.SERVER)
                        Logger.warn("Upload Failed with participant uuid $participantId")
                    }

                    WorkInfo.State.SUCCEEDED -> {
                        finishUpload()
                        Logger.info("Upload Succeeded with participant uuid $participantId")
                    }

                    else -> {}
                }
            }
        }
    }

    override fun startUpload(uploadInfo: UTUpload, uploadListener: UploadEventListener) {
        this.mUploadListener = uploadListener
        // `&&` binds tighter than `||`. With `pxRecordingEnabled` false, the session path needs
        // both the local flag and audio recording. With it true, the flag is not consulted.
        if (activeSessionRepository.mobileTest) {
            finishUpload()
        } else if (activeSessionRepository.pxRecordingEnabled() || featureFlagUseCase.isEnabledLocally(
                FeatureFlag.ENABLE_PX_AUDIO_RECORDING
            ) && activeSessionRepository.pxAudioRecordingEnabled()
        ) {
            uploadSession(uploadInfo)
        } else {
            uploadPxAnswers(uploadInfo)
        }
    }

    fun start() {
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
    }

    fun destroy() {
        // Moving to DESTROYED also removes LiveData observers bound to this owner. The explicit
        // removal below repeats that for the saved request id.
        lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
        workRequestId?.let {
            WorkManager.getInstance(applicationContext)
                .getWorkInfoByIdLiveData(it)
                .removeObservers(this)
        }
    }

    fun resume() {
        lifecycleRegistry.currentState = Lifecycle.State.RESUMED
    }

    fun startUploadWorkers(
        surveyUuid: String,
        accountUuid: String,
        participantUuid: String,
        taskUuid: String,
    ) {
        // The recording is expected at `<filesDir>/<taskUuid>.mp4`; that path is passed to the
        // cache worker.
        val filePath = "${RecorderApplication.instance.filesDir}/$taskUuid.mp4"

        val cacheRequest = CacheWorker.createWorkRequest(
            studyUUID = surveyUuid,
            videoFilePath = filePath,
            participantUuid = participantUuid,
            taskUuid = taskUuid,
            isRecording = true
        )
        val uploadRequest = UploadWorker.createUploadRequest(
            accountUuid = accountUuid,
            studyUuid = surveyUuid,
            participantUuid = participantUuid,
            taskUuid = taskUuid,
            taskSessionId = System.currentTimeMillis().toString()
        )
        val removeFileRequest = RemoveFilesWorker.buildRequest()

        // The three requests run strictly in sequence. In a WorkManager chain, a failed step fails
        // every later step, so files are not removed after a failed cache or upload.
        WorkManager.getInstance(applicationContext)
            .beginWith(cacheRequest)
            .then(uploadRequest)
            .then(removeFileRequest)
            .enqueue()
    }
}
