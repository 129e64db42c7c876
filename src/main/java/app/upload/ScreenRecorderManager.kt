/*
 * Manages the files and uploads of one recording session, identified by task number, task type and
 * session ID. Clips sit under the app's external Documents directory at
 * client/study/user/<taskNumber>-<taskType>/<sessionId>. Each enqueueUpload queues an upload and
 * registers it with the manager's single merge operation. enqueueMerge then queues that merge,
 * which waits until the registered uploads are ready. The companion's uploadPendingClips scans the
 * same directory tree to queue uploads and a merge for clips that are still on disk.
 */
package app.upload

import android.content.Context
import android.os.Environment
import app.files.FileUtils
import app.queue.OperationQueueManager
import app.support.ConnectivityUtils
import app.support.StudyUtils
import logging.Logger
import java.io.File

/** Creates recording directories and enqueues clip uploads and merges */
internal class ScreenRecorderManager(private val queueManager: OperationQueueManager,
                                     private val apiClient: ApiClient,
                                     private val studyUtils: StudyUtils,
                                     private val taskNumber: Int,
                                     private val taskType: String,
                                     private val sessionId: String,
                                     private val connectivityUtils: ConnectivityUtils,
                                     private val log: Logger,
                                     private val enableTranscript: Boolean = false,
                                     private val language: String? = null) {

    /**
     * Computed once at construction and shared by every upload this manager queues.
     */
    private val baseParams = sessionParams(this.studyUtils, this.taskType, this.taskNumber, this.sessionId)

    /**
     * Built eagerly, one per manager, and it is the only merge that carries the transcript and
     * language settings.
     */
    private val mergeOperation = MergeS3Operation(
        this.queueManager,
        this.apiClient,
        mediaParams(this.studyUtils, this.taskType, this.taskNumber, this.enableTranscript, this.language),
        this.log,
        this.connectivityUtils
    )

    companion object {

        /** Retrieves parent-params for each API request */
        fun sessionParams(studyUtils: StudyUtils, taskType: String, taskNumber: Int, sessionId: String): Map<String, Any>  {
            // The task type itself is the key, so taskType "task" with number 3 adds the entry
            // "task" to 3.
            return mapOf(
                "client" to studyUtils.parseCValue(),
                "study" to studyUtils.parseSValue(),
                "user" to studyUtils.parseTrailingValue(),
                taskType to taskNumber,
                "taskSessionId" to sessionId
            )
        }

        /** Retrieves merge-params for each API request */
        fun mediaParams(
            studyUtils: StudyUtils, 
            taskType: String, 
            taskNumber: Int, 
            enableTranscript: Boolean = false, 
            language: String? = null
        ): MutableMap<String, Any> {
            // For "evvoTor", task 2, transcript on and language "en", the map holds client, study,
            // user, contents [2], evvoTor true, enableTranscript true and language "en"; the
            // evvoTor entry makes MergeS3Operation post to "process".
            val map = mutableMapOf<String, Any>(
                "client" to studyUtils.parseCValue(),
                "study" to studyUtils.parseSValue(),
                "user" to studyUtils.parseTrailingValue(),
            )
            // Only "task" and "evvoTor" add keys. Any other type sends just client, study
            // and user.
            when (taskType) {
                "task" -> {
                    map["task"] = taskNumber
                }
                "evvoTor" -> {
                    map["contents"] = arrayOf(taskNumber)
                    map["evvoTor"] = true
                    map["enableTranscript"] = enableTranscript
                    if (language != null) {
                        map["language"] = language
                    }
                }
            }
            return map
        }

        /** Retrieves local resources root path */
        fun getStudyRootPath(context: Context, studyUtils: StudyUtils): String {
            // Produces <Documents dir>/<C value>/<S value>/<trailing value>, using the three
            // values StudyUtils parses.
            return "${context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)?.path}${File.separator}${studyUtils.parseCValue()}${File.separator}${studyUtils.parseSValue()}${File.separator}${studyUtils.parseTrailingValue()}"
        }

        fun uploadPendingClips(
            context: Context, 
            queueManager: OperationQueueManager, 
            apiClient: ApiClient,
            studyUtils: StudyUtils, 
            connectivityUtils: ConnectivityUtils, 
            log: Logger
        ) {
            // listFiles gives null when the path is not a directory or cannot be read, and the
            // safe calls then skip that level.
            File(getStudyRootPath(context, studyUtils)).listFiles()?.forEach { taskTypeDir ->
                taskTypeDir.listFiles()?.let { taskSessions ->
                    if (taskSessions.isNotEmpty()) {
                        // Only the last session directory in the listing is processed; other
                        // sessions under the same task directory are left as they are.
                        val taskSession = taskSessions[taskSessions.size - 1]
                        taskSession.listFiles()?.let { files ->
                            if (files.isNotEmpty()) {
                                // A name such as "3-task" splits into "3" and "task", matching
                                // getTaskPath. Names with more or fewer hyphens are skipped, and a
                                // non-numeric first part makes toInt throw.
                                val taskSources = taskTypeDir.name.split("-")
                                if (taskSources.size == 2) {
                                    val taskNumber = taskSources.first()
                                    val taskType = taskSources.last()
                                    log.info("ScreenRecorderManager", "L15E030", "Upload pending clips for task: $taskNumber clips: ${files.map { it.name }}")
                                    // The session directory's name is reused as the taskSessionId.
                                    val uploadParams = sessionParams(studyUtils, taskType, taskNumber.toInt(), taskSession.name)
                                    var mergeOperation: MergeS3Operation? = null
                                    for (file in files) {
                                        if (FileUtils.isValidFile(context, file, log)) {
                                            // The merge is created only for the first valid file,
                                            // so a session with no valid files queues no merge. It
                                            // uses mediaParams defaults, with the transcript off
                                            // and no language.
                                            if (mergeOperation == null) {
                                                mergeOperation = MergeS3Operation(
                                                    queueManager,
                                                    apiClient,
                                                    mediaParams(studyUtils, taskType, taskNumber.toInt()),
                                                    log,
                                                    connectivityUtils
                                                )
                                            }
                                            val operation = TesterInfo(queueManager, apiClient, uploadParams, file, log, connectivityUtils)
                                            mergeOperation.addUploadOperation(operation)
                                            queueManager.enqueue(operation)
                                        } else {
                                            // Invalid files are deleted, and the result of delete
                                            // is ignored.
                                            file.delete()
                                        }
                                    }
                                    // Enqueued after the loop, so every upload from this session
                                    // is already registered before the merge is queued.
                                    mergeOperation?.let {queueManager.enqueue(it) }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /** Enqueue a file to be uploaded */
    fun enqueueUpload(file: File) {
        // Each file becomes its own upload operation, using the session params as its request
        // params.
        val operation = TesterInfo(this.queueManager, this.apiClient, this.baseParams, file, this.log, this.connectivityUtils)
        this.mergeOperation.addUploadOperation(operation)
        this.queueManager.enqueue(operation)
    }

    /** Gets or creates session directory path */
    fun getOrCreateDirectory(context: Context): File {
        val rootDirectory = File(getSessionPath(context))
        // mkdirs also returns false when the directory already exists, so the error is logged in
        // that case too, and the File is still returned.
        if (!rootDirectory.mkdirs()) {
            this.log.error("ScreenRecorderManager", "L14E056", "Recorder - can't create root directory")
        }
        return rootDirectory
    }

    fun enqueueMerge() {
        this.log.info("ScreenRecorderManager", "L15E005", "Enqueuing merge operation for task: $taskNumber")
        // The merge should follow every enqueueUpload call, because its readiness check sees only
        // the uploads registered so far.
        this.queueManager.enqueue(this.mergeOperation)
    }

    /** Retrieves session path */
    fun getSessionPath(context: Context): String {
        // For task 3 of type "task" and session "abc", this gives <root>/3-task/abc.
        return "${getTaskPath(context, this.taskType)}${File.separator}${this.sessionId}"
    }

    /** Retrieves task path */
    fun getTaskPath(context: Context, taskType: String): String {
        // The taskType argument is used as given, but the task number always comes from this
        // manager.
        return "${getStudyRootPath(context, this.studyUtils)}${File.separator}${this.taskNumber}-$taskType"
    }
}
