/*
 * Holds the state of one survey session: codes, task JSON, display state, session id, and a lazily
 * built upload client for recorded clips. The upload client's endpoint comes from the selected
 * coordinator. startTask wraps that client in a recorder that the display handler drives.
 * startNewSession must run before startTask, and a recorder endpoint must exist, or startTask
 * throws. The welcome flag lives in preferences, so reset leaves it alone.
 */
package app.survey2

import android.app.Activity
import android.content.Context
import android.util.Log
import app.seldanex.CoordinatorFactory
import app.queue.OperationQueueManager
import app.recording.FileUtils
import app.support.Clock
import app.support.ConnectivityUtils
import app.support.PrefsHelper
import app.task.TaskSession
import app.upload.ApiClient
import app.upload.ScreenRecorderManager
import virtualdisplay.VirtualDisplayHandler
import com.zalviria.sdk.screenRecorder.display.VirtualDisplayService
import logging.Logger
import java.util.Random
import kotlin.math.floor
import org.json.JSONArray
import org.json.JSONObject

open class SurveySessionManager {

    lateinit var appContext: Context
    lateinit var queueManager: OperationQueueManager
    lateinit var virtualDisplayHandler: VirtualDisplayHandler
    lateinit var coordinatorFactory: CoordinatorFactory
    lateinit var dateUtils: Clock
    lateinit var log: Logger
    lateinit var connectivityUtils: ConnectivityUtils

    var baseCode: String? = null
    var groupCode: String? = null
    var studyCode: String? = null
    var taskCode: String? = null
    var sessionId: String? = null
        private set
    var sessionType: StudyType = StudyType.Undefined
        private set
    var completionStatus: CompletionStatus = CompletionStatus.STANDARD
    var displayState: DisplayState? = null
    var taskData: JSONObject? = null
    /**
     * When true, setting a user code immediately triggers upload of pending clips.
     */
    var active = false
    var taskCoordinator: FileUtils? = null
        private set
    private var videoRecorder: ApiClient? = null

    private var userCode: String? = null
    private var generatedId: String? = null

    companion object {
        private const val WELCOME_FINISHED_KEY = "WelcomeFinished"
    }

    /**
     * When the virtual display becomes unavailable, the coordinator's current activity, if any, is
     * reattached so capture is requested again and the task coordinator resumes.
     */
    val displayListener = object : VirtualDisplayService.Listener {
        override fun onUnavailable() {
            coordinatorFactory.selectCoordinator()?.currentActivity?.also {
                attachActivity(it)
            }
        }

        override fun onError(error: Exception) {
            val errorStackTrace = Log.getStackTraceString(error)
            log.error("VirtualDisplayManager", "L77E0702", errorStackTrace)
        }
    }

    fun startNewSession() {
        // A millisecond timestamp, so two calls within the same millisecond give the same id.
        sessionId = System.currentTimeMillis().toString()

        log.verbose("VirtualDisplayManager", "L77E0788", "New Session ID started: $sessionId")
    }

    fun getGeneratedId(): String {
        // Generated once and cached until reset clears it.
        return generatedId ?: generateSessionCode().also { generatedId = it }
    }

    internal fun getVideoRecorder(): ApiClient? {
        // A null endpoint returns null without caching, so later calls retry the lookup; once
        // built, the client is reused even if the endpoint changes.
        if (videoRecorder == null) {
            val endpoint = coordinatorFactory.selectCoordinator()
                ?.validManager
                ?.getModel()
                ?.getVideoManagerEndpoint()
                ?: return null

            videoRecorder = ApiClient(appContext, endpoint, log)
        }
        return videoRecorder
    }
    /**
     * taskCode, active, taskCoordinator, the upload client and the task description URL are not
     * cleared here.
     */
    open fun reset() {
        baseCode = null
        groupCode = null
        studyCode = null
        taskData = null
        completionStatus = CompletionStatus.STANDARD

        sessionType = StudyType.Undefined
        displayState = null

        userCode = null
        generatedId = null
        sessionId = null
    }

    fun getEvvoTor(): JSONObject {
        // Any missing step in the chain yields a new empty object rather than null.
        return taskData?.optJSONArray("qs")?.optJSONObject(0)?.optJSONObject("evvotor") ?: JSONObject()
    }

    /**
     * BOTH counts as final, so a state of BOTH makes isNotFinalDisplay false.
     */
    fun isFinalDisplay(): Boolean =
        displayState == DisplayState.FINAL || displayState == DisplayState.BOTH

    fun isNotFinalDisplay(): Boolean = !isFinalDisplay()

    open fun getEffectiveUserCode(): String {
        // Falls back to the base code with "_0" appended, e.g. baseCode "K7" gives "K7_0", and to
        // an empty string when neither is set.
        return userCode ?: baseCode?.let { "${it}_0" } ?: ""
    }

    fun setUserCode(code: String) {
        userCode = code
        // The upload only runs once the session is active and a recorder endpoint is available.
        if (active) {
            val recorder = getVideoRecorder()
            if (recorder != null) {
                ScreenRecorderManager.uploadPendingClips(
                    appContext, queueManager, recorder,
                    coordinatorFactory.selectCoordinator()?.studyUtils!!,
                    connectivityUtils, log
                )
            }
        }
    }

    private var taskDescriptionUrl: String? = null

    fun getTaskDescriptionUrl(): String? = taskDescriptionUrl

    fun setTaskDescriptionUrl(url: String?) {
        taskDescriptionUrl = url
    }

    fun getQuestionType(): String? {
        val qs = taskData?.optJSONArray("qs")?.optJSONObject(0)
        // optString returns an empty string rather than null when "attrs" exists but has no
        // "type".
        return qs?.optJSONObject("attrs")?.optString("type")
    }

    /**
     * True only when the "qs" array exists and has at least one entry.
     */
    fun hasQuestionData(): Boolean = (taskData?.optJSONArray("qs")?.length() ?: 0) > 0

    fun getLinkedQuestions(): JSONArray? =
        taskData?.optJSONObject("c")?.optJSONArray("qlh")

    fun isWelcomeFinished(): Boolean =
        PrefsHelper.getBooleanPref(appContext, WELCOME_FINISHED_KEY, false)

    fun markWelcomeFinished() {
        PrefsHelper.putPref(appContext, WELCOME_FINISHED_KEY, true)
    }

    fun clearWelcomeFinished() {
        PrefsHelper.putPref(appContext, WELCOME_FINISHED_KEY, false)
    }

    // Letter A-Z, a number below 9999, the clock's second value, another number below 9999
    private fun generateSessionCode(): String {
        // Seeded from the clock, so two codes made in the same millisecond are identical.
        val random = Random(dateUtils.currentMillis())
        // nextDouble is in [0, 1), so the offset is 0 to 25; for example 0.5 gives 13, which is
        // 'N'.
        val prefix = 'A' + floor(random.nextDouble() * 26).toInt()
        val n1 = floor(random.nextDouble() * 9999).toInt()
        val n2 = floor(random.nextDouble() * 9999).toInt()
        // Numbers are not zero-padded, so the code's length varies; for example 'N', 42, the
        // seconds value and 7 simply concatenate.
        return "$prefix$n1${dateUtils.currentSeconds()}$n2"

    }

    fun attachActivity(activity: Activity) {
        virtualDisplayHandler.requestScreenCapture(activity)
        taskCoordinator?.onResume()
    }

    internal fun startTask(taskInfoManager: TaskSession) {

        // Replaces any earlier coordinator; sessionId must already be set by startNewSession.
        taskCoordinator = FileUtils(
            appContext,
            ScreenRecorderManager(
                queueManager,
                getVideoRecorder()!!,
                taskInfoManager.taskInfoModelMapper.getStudyUtils(),
                taskInfoManager.taskInfo.id,
                "task",
                sessionId!!,
                connectivityUtils,
                log
            ),
            virtualDisplayHandler,
            log
        )
    }

    fun updateSessionType(type: String) {
        // Any other code, including an empty one, maps to Undefined.
        sessionType = when (type) {
            "ST21" -> StudyType.TB
            "ST24" -> StudyType.TI
            "ST11" -> StudyType.TBM
            else   -> StudyType.Undefined
        }
    }

}
