/*
 * Uploads a recorded session's files to the server one after another and reports combined progress
 * to a listener. startUpload checks that the screen recording exists, sums the four file sizes and
 * posts an upload notice in the background. It then runs the chain: enhanced metrics, log, face
 * recording, screen recording. Each step subscribes to a PublishSubject that an UploadStateHandler
 * feeds from the shared file uploader, and a missing file is tracked as an analytics event and
 * skipped. A completed file adds its length to uploadedBytes and starts the next step; the chain
 * ends in finishUpload, while an upload error is reported as a SERVER failure. startUpload must
 * run before the other public methods, since it sets the lateinit fields.
 */
package app.upload2

import android.app.Application
import app.appstart.DialogUtils
import app.graphql.StringIds
import app.tester.TestSession
import com.drarano.recorder.common.analytics.SumoLogicEventLogger
import com.drarano.recorder.common.utils.HttpPost
import com.drarano.recorder.data.models.api.UTUpload
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.io.File
import java.net.URL
import kotlin.math.ceil
import com.drarano.recorder.logging.Logger

/**
 * Only one file is in flight at a time, because each step starts the next one from its completion
 * handler, so the single mUTFileUploader is used in sequence.
 */
open class UploadManager (private val mUTFileUploader: app.appstart.UploadManager, val utAnalytics: SumoLogicEventLogger,
                     val activeSessionRepository: TestSession, val applicationContext: Application) {
    private var logDisposable: Disposable? = null
    private var emDisposable: Disposable? = null
    protected lateinit var mUploadListener: UploadEventListener

    /**
     * Set when the start notice is posted; formatTimeRemaining measures elapsed time from here.
     */
    private var startTimeMillis: Long = 0
    /**
     * Sum of the four file lengths taken in startUpload; File.length returns 0 for a missing file,
     * so skipped files add nothing.
     */
    private var totalUploadSize: Long = 0
    /**
     * Bytes of files already finished; reportProgress adds the current file's bytes on top of
     * this.
     */
    private var uploadedBytes: Long = 0

    private lateinit var videoFile: File
    private lateinit var logFile: File
    private lateinit var enhancedMetricsFile: File
    private lateinit var dorvaRixFile: File
    private lateinit var mUploadInfo: UTUpload
    private var videoDisposable: Disposable? = null
    private var faceDisposable: Disposable? = null

    /**
     * Stops each stored upload subscription that is still active, then resets the active session
     * repository; the postUrl subscription is never stored, so it is not affected.
     */
    private fun disposeAll() {
        logDisposable.`let` {
            disposable -> run {
                if(disposable != null && !disposable.isDisposed) {
                    log("Log file disposable is disposed")
                    disposable.dispose()
                }
            }
        }

        videoDisposable.`let` {
            disposable -> run {
                if(disposable != null && !disposable.isDisposed) {
                    log("Video file disposable is disposed")
                    disposable.dispose()
                }
            }
        }

        emDisposable.`let` {
                disposable -> run {
            if(disposable != null && !disposable.isDisposed) {
                log("EM file disposable is disposed")
                disposable.dispose()
            }
        }
        }

        faceDisposable.`let` {
            disposable -> run {
                if(disposable != null && !disposable.isDisposed) {
                    log("Face recording file disposable is disposed")
                    disposable.dispose()
                }
            }
        }

        activeSessionRepository.reset()
    }

    private fun log(line: String) {
        Logger.debug("UploadManager : $line")
    }

    /**
     * Fires a background POST without waiting for it: a null url returns at once, and a false
     * status or HttpPostException is only logged, so callers never learn the outcome.
     */
    private fun postUrl(url: URL?, func: String, arg0: String, arg1: String) {
        if (url == null) {
            log("postUrl is null, returning")
            return
        }
        Observable.fromCallable {
            try {
                Logger.debug("POST: %s func: %s, arg0: %s arg1: %s", url.toString(), func, arg0, arg1)
                val poster = HttpPost(url)
                val status = poster.post(func, arg0, arg1)
                if (!status) {
                    log("postUrl failed")
                }
            } catch (hpe: HttpPost.HttpPostException) {
                log("postUrl error: $hpe")
            }
        }.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            log("Posted $url")
                        },
                        { t ->
                            log("postUrl error $t")
                        })
    }

    /**
     * First step of the chain; a missing file is tracked and skipped straight to the log file,
     * while a present one is uploaded and continues to the log file on completion.
     */
    private fun uploadEnhancedMetrics() {
        if(!enhancedMetricsFile.exists()) {
            Logger.warn("Enhanced Metrics file is required but does not exists")
            utAnalytics.trackSessionEventShort(mUploadInfo.getSessionId(), mUploadInfo.getReferenceId(), mUploadInfo.testType, "Enhanced Metrics file 404")
            uploadLogFile()
            return
        }
        log("Preparing to upload enhanced metrics file")
        // The name comes from the capture id with every "_and" replaced by "_tef", e.g. capture id
        // abc_and gives abc_tef.plain.
        val uploadFileFormat = mUploadInfo.captureId.replace("_and", "_tef") + ".plain"
        val observable = startFileUpload(enhancedMetricsFile, uploadFileFormat, mUploadInfo, mUTFileUploader)
        emDisposable = observable.subscribe(
            {
                reportProgress(it.uploadState, it.uploadedBytes)
            },
            {
                log("Fatal upload error during video file upload")
                // Any upload error maps to a SERVER failure, which disposes all subscriptions and
                // ends the chain.
                reportError(UploadFailureSource.SERVER)
            },
            {
                log("UPLOAD_COMPLETE : Enhanced Metrics")
                // The full file length is added so later progress starts from this total; the next
                // step then begins inside this completion callback.
                uploadedBytes += enhancedMetricsFile.length()
                uploadLogFile()
            })
    }

    private fun uploadDorvaRix() {
        if(!dorvaRixFile.exists()) {
            log("Face recording file does not exists")
            // Unlike the other steps, the missing-file analytics event is sent only when the
            // upload info marks this file as required; either way the chain continues to the
            // screen recording.
            if(mUploadInfo.isDorvaRixFileRequired()) {
                Logger.warn("Face Recording file is required but does not exists")
                utAnalytics.trackSessionEventShort(mUploadInfo.getSessionId(), mUploadInfo.getReferenceId(),
                    mUploadInfo.testType, "Face Recording file 404")
            }
            uploadVideoFile()
            return
        }
        log("Preparing to upload face recording file")
        val uploadFileFormat = mUploadInfo.dorvaRixFileName
        val observable = startFileUpload(dorvaRixFile, uploadFileFormat, mUploadInfo, mUTFileUploader)
        faceDisposable = observable.subscribe(
            {
                reportProgress(it.uploadState, it.uploadedBytes)
            },
            {
                log("Fatal upload error during face recording file upload")
                reportError(UploadFailureSource.SERVER)
            },
            {
                log("UPLOAD_COMPLETE : face recording file")
                uploadedBytes += dorvaRixFile.length()
                uploadVideoFile()
            })
    }

    /**
     * Starts the file upload and returns a subject that emits its progress
     */
    private fun startFileUpload(file: File, fileName: String, upload: UTUpload, fileUploader: app.appstart.UploadManager): PublishSubject<UploadStatus2> {
        // The subject is handed to the handler before the caller subscribes, and the handler emits
        // progress and errors only while the subject has observers, so updates sent before the
        // caller subscribes are dropped.
        val subject = PublishSubject.create<UploadStatus2>()
        // One status object is shared with the handler, which overwrites its fields and emits the
        // same instance each time.
        val status = UploadStatus2(UploadPhase.PREPARING , 0.0f , 0, fileName)
        fileUploader.startUpload(file, fileName, upload, UploadStateHandler(status, subject, this, fileUploader))

        return subject
    }

    /**
     * Uploads log file
     */
    private fun uploadLogFile() {
        // A missing log file is tracked and skipped to the face recording step.
        if(!logFile.exists()) {
            log("Log file does not exists for this session")
            utAnalytics.trackSessionEventShort(mUploadInfo.getSessionId(), mUploadInfo.getReferenceId(), mUploadInfo.testType, "Session Log file 404")
            uploadDorvaRix()
            return
        }
        log("Preparing to upload Log file")
        val uploadFileFormat = mUploadInfo.captureId + "_logs.zip"
        val observable = startFileUpload(logFile, uploadFileFormat, mUploadInfo, mUTFileUploader)
        logDisposable = observable.subscribe(
            {
                reportProgress(it.uploadState, it.uploadedBytes)
            },
            {
                log("Fatal upload error during log file upload")
                reportError(UploadFailureSource.SERVER)
            },
            {
                log("UPLOAD_COMPLETE : Log file")
                uploadedBytes += logFile.length()
                uploadDorvaRix()
            }
        )
    }

    /**
     * Progress covers all files together: with totalUploadSize 1,000,000, 200,000 bytes from
     * finished files and 50,000 reported for the current one, nowBytes is 250,000 and the
     * percentage is 25.
     */
    private fun reportProgress(uploadPhase: UploadPhase, bytes: Long) {
        val nowBytes = uploadedBytes +bytes
        mUploadListener
                .onProgress(
                        uploadPhase,
                        percentComplete(nowBytes),
                        formatSizeProgress(nowBytes),
                        formatTimeRemaining(percentComplete(nowBytes))
                )
    }

    /**
     * Last step; both a missing file and a completed upload lead to finishUpload, and this file's
     * length is not added to uploadedBytes because no progress report follows it.
     */
    private fun uploadVideoFile() {
        if(!videoFile.exists()) {
            Logger.warn("Screen Recording file does not exists")
            utAnalytics.trackSessionEventShort(mUploadInfo.getSessionId(), mUploadInfo.getReferenceId(), mUploadInfo.testType, "Screen Recording file 404")
            finishUpload()
            return
        }
        log("Preparing to upload video file")
        val uploadFileFormat = mUploadInfo.screenRecordingVideoFileName
        val observable = startFileUpload(videoFile, uploadFileFormat, mUploadInfo, mUTFileUploader)
        videoDisposable = observable.subscribe(
            {
                reportProgress(it.uploadState, it.uploadedBytes)
            },
            {
                log("Fatal upload error during video file upload")
                reportError(UploadFailureSource.SERVER)
            },
            {
                log("UPLOAD_COMPLETE : Video file")
                finishUpload()
            })
    }

    private fun formatSizeProgress(bytes: Long): String {
        return String
                .format(
                        "%s / %s",
                        DialogUtils.formatSize(bytes),
                        DialogUtils.formatSize(totalUploadSize)
                )
    }

    private fun formatTimeRemaining(percentComplete: Float): String {
        // Only give a time remaining once more than 2 percent is complete
        var remaining: String = ""
        if (percentComplete > 2) {
            // Projects linearly from the elapsed time: 60,000 ms at 25 percent gives 2,400 ms per
            // percent, and 2,400 × 75 gives 180,000 ms remaining, shown as 3 minutes.
            val timeSoFar = System.currentTimeMillis() - startTimeMillis
            val timePerPercent = timeSoFar / percentComplete
            val timeRemaining = timePerPercent * (100 - percentComplete)
            remaining = applicationContext.getString(StringIds.timeRemaining) + " " + formatDuration(timeRemaining)

            // Logs only when the integer part is a multiple of 10, so 20.4 logs and 25 does not.
            if (percentComplete.toInt() % 10 == 0) {
                log("**** percentComplete: $percentComplete, timeRemaining: $timeRemaining, timePerPercent: $timePerPercent, timeSoFar: $timeSoFar")
                log("**** Progress updated with: $remaining")
            }
        }
        return remaining
    }

    /**
     * Converts millis to minutes, e.g. 180,000 becomes 3.0; below one minute the lessThanAMinute
     * string is returned, otherwise %1.0f rounds to a whole number.
     */
    private fun formatDuration(millis: Float): String {
        val minutes = millis / 1000f / 60f
        // The singular unit is picked only when ceil(minutes) is 1, which for minutes of at least
        // 1 means exactly 1.0; 1.2 has ceil 2 and takes the plural string.
        return if (minutes < 1) applicationContext.getString(StringIds.lessThanAMinute) else String
                .format(
                        "%1.0f %s",
                        minutes,
                        if (ceil(minutes.toDouble()) < 1.5) applicationContext.getString(StringIds.minute) else applicationContext.getString(
                                StringIds.minutes
                        )
                )
    }

    /**
     * Percentage of the combined size, in 0 to 100 while the bytes stay within totalUploadSize;
     * the parameter shadows the field of the same name.
     */
    private fun percentComplete(uploadedBytes: Long): Float {
        return uploadedBytes * 100f / totalUploadSize
    }

    /**
     * Reports an error and, for server or file errors, disposes all ongoing uploads
     *
     * @param uploadErrorType : Failure Source
     */
    protected fun reportError(uploadErrorType: UploadFailureSource) {
        // The listener is notified for every source; only SERVER and FILE also dispose
        // subscriptions and reset the session, while other sources leave uploads running.
        mUploadListener.onFailed(uploadErrorType)
        if(uploadErrorType === UploadFailureSource.SERVER || uploadErrorType === UploadFailureSource.FILE) {
            disposeAll()
        }
    }

    /**
     * Reports finish of upload and disposes all ongoing connections
     */
    protected fun finishUpload() {
        // Notifies the listener through onStarted, then disposes all subscriptions; it is reached
        // from the video step's completion callback or when the video file is missing.
        mUploadListener.onStarted()
        disposeAll()
    }

    /**
     * Reruns the whole chain from the enhanced metrics file with the stored info and listener;
     * calling it before startUpload throws, because those lateinit fields are still unset.
     */
    fun restartUpload() {
        log("Restarting Upload")
        startUpload(mUploadInfo, mUploadListener)
    }

    fun cancelUpload() {
        mUTFileUploader.resumeTransfer()
    }

    /**
     * This method is called to trigger upload
     */
    open fun startUpload(uploadInfo: UTUpload, uploadListener: UploadEventListener) {
        log("Starting upload with $uploadInfo")
        // Files are rebuilt from the paths on each call, so restartUpload picks up their current
        // sizes.
        this.mUploadInfo = uploadInfo
        this.mUploadListener = uploadListener
        videoFile = File(uploadInfo.screenRecordingVideoFilePath)
        logFile = File(uploadInfo.sessionLogFilePath)
        dorvaRixFile = File(uploadInfo.dorvaRixVideoFilePath)
        enhancedMetricsFile = File(uploadInfo.enhancedMetricsFilePath)

        // Ensure screen recording exists
        if (!videoFile.exists()) {
            // Only the screen recording is required at start; the other three files are checked
            // later in their own steps.
            reportError(UploadFailureSource.FILE)
            return
        }
        val videoSize = videoFile.length()
        val dorvaRixSize = dorvaRixFile.length()
        val logSize = logFile.length()
        val enhancedMetricsSize = enhancedMetricsFile.length()
        log("${mUploadInfo.sessionLogFilePath} is $logSize bytes long.")
        log("${mUploadInfo.enhancedMetricsFilePath} is $enhancedMetricsSize bytes long.")
        log("${mUploadInfo.screenRecordingVideoFilePath} is $videoSize bytes long.")
        log("${mUploadInfo.dorvaRixVideoFilePath} is $dorvaRixSize bytes long.")
        // Missing optional files contribute 0 here, matching the 0 they add when their step is
        // skipped.
        totalUploadSize = (videoSize + dorvaRixSize + logSize + enhancedMetricsSize)
        log("Total upload size is $totalUploadSize in bytes")
        log("Total upload size is " + DialogUtils.formatSize(totalUploadSize))
        // The notice is posted asynchronously, so the first upload starts without waiting for it.
        postUploadRequest()
        uploadEnhancedMetrics()
    }

    private fun postUploadRequest() {
        // Inform server we've started this upload
        postUrl(mUploadInfo.postUrl, "upload", "encoding", "0")
        // The time is taken once the post has only been queued, so the remaining-time estimate
        // measures from the start of the upload chain.
        startTimeMillis = System.currentTimeMillis()
    }

    /**
     * Forwards upload state changes from the file uploader to the subject
     */
    class UploadStateHandler(private val status: UploadStatus2, private val subject: PublishSubject<UploadStatus2>, private val manager: UploadManager, private val fileUploader: app.appstart.UploadManager) : UploadProgressCallback {
        /**
         * Turns uploader callbacks into subject events: progress-type phases update and emit the
         * shared status, FAILED becomes onError, COMPLETE ends the stream, and ANOMALY or UNKNOWN
         * are only logged.
         */
        override fun onUpdate(uploadState: UploadPhase, bytes: Long, percent: Float, fileName: String, message: String) {
                when(uploadState) {
                    UploadPhase.PREPARING, UploadPhase.IN_PROGRESS, UploadPhase.WAITING_FOR_NETWORK, UploadPhase.PAUSED -> {
                        status.filePath = fileName
                        status.uploadState = uploadState
                        status.progressPercentage = percent
                        status.uploadedBytes = bytes
                        if (subject.hasObservers())
                            subject.onNext(status)
                    }
                    UploadPhase.FAILED -> {
                        manager.log("Upload failed event received")
                        if (subject.hasObservers())
                            // Without observers the failure is not emitted, so the manager's error
                            // handler does not run and no failure reaches the listener.
                            subject.onError(Throwable("Upload Failed"))
                    }
                    // onComplete synchronously runs the subscriber's completion handler, which
                    // starts the next file on the same uploader, so this file's listener is
                    // dropped first.
                    UploadPhase.COMPLETE -> {
                        fileUploader.pauseTransfer()
                        // Not guarded by hasObservers; a PublishSubject that has already completed
                        // still delivers onComplete to a later subscriber.
                        subject.onComplete()
                    }
                    UploadPhase.ANOMALY, UploadPhase.UNKNOWN -> {
                        Logger.warn("Anomaly/Unknonwn event")
                    }
                    else -> {
                    }
                }


        }

    }
}
