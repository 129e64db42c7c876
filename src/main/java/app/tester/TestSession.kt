/*
 * Holds the state of one tester session and derives file names and paths from it. startSession
 * calls reset and then fills identity, test type and flags from a UTSession. loadFromDescriptor
 * then adds capture, camera, upload and task fields from a TestDescriptor. It does not call reset,
 * so it must run after startSession, or its fields would be wiped. Most setters are private, so
 * only these methods write those fields. Timing, category and result flags are set from outside.
 * The computed properties read the stored fields on every access and build paths under the
 * application's files directory.
 */
package app.tester

import com.drarano.recorder.RecorderApplication
import com.drarano.recorder.data.models.api.TestDescriptor
import com.drarano.recorder.data.models.api.TestTask
import com.drarano.recorder.data.models.api.UTSession
import com.drarano.recorder.data.models.local.CameraTestParams
import com.drarano.recorder.data.models.local.EnhancedMetricsSessionForwardData
import com.drarano.recorder.data.models.local.Task
import com.drarano.recorder.data.models.local.UploadMetaDataS3
import com.drarano.recorder.data.models.local.enums.TaskDisplay
import com.drarano.recorder.data.models.local.enums.TaskInput
import com.drarano.recorder.data.models.local.enums.TaskLength
import com.drarano.recorder.data.models.local.enums.TestCategory
import com.drarano.recorder.data.models.local.enums.TestType
import com.drarano.recorder.px.deeplink.data.models.PXSession
import com.drarano.recorder.px.deeplink.data.models.PXTaskObject
import java.net.URL

class TestSession {
    /**
     * Reads the application singleton on every access, so RecorderApplication.instance must
     * already be initialised when this or any path property is read.
     */
    val filesDirPath: String
        get() = RecorderApplication.instance.filesDir.absolutePath

    var sessionId: Long? = null
        private set
    var referenceId: String? = null
        private set
    var captureId: String? = null
        private set
    var screenerPresent: Boolean? = null
        private set
    private var accepted: Boolean? = null
    var category: TestCategory? = null
    var testType: TestType? = null
    var isShortTest: Boolean? = null
        private set
    private var testerPaymentAmount: Float? = null
    var firstPartyBrowser: Boolean? = null
        private set
    var prototypeTest: Boolean? = null
        private set
    var requirements: String? = null
        private set
    private var extraText: String? = null
    var testScenario: String? = null
        private set
    var preflightInstructions: String? = null
        private set
    var launchUrl: URL? = null
        private set
    var testInstallUrl: String? = null
        private set
    var postUrl: URL? = null
        private set
    var captureMaxTime: Int? = null
        private set
    var captureWarningTime: Int? = null
        private set
    var cameraTest: Boolean? = null
        private set
    var frontFacingCamTest: Boolean? = null
        private set
    private var cameraParams: CameraTestParams? = null
    private var firstPartyBrowserFromDescriptor: Boolean? = null
    var recruitment: Boolean? = null
        private set
    var eventFilename: String? = null
        private set
    var sessionForwardData: EnhancedMetricsSessionForwardData? = null
        private set
    var uploadBucketName: String? = null
        private set
    var uploadBucketRegion: String? = null
        private set
    var uploadCognitoPoolId: String? = null
        private set
    var uploadCognitoRegion: String? = null
        private set
    var uploadMetadata: UploadMetaDataS3? = null
        private set
    private var uploadToken: String? = null
    var postTestTasks: ArrayList<Task>? = null
        private set
    var tasks: ArrayList<Task>? = null
        private set
    var allTasks: ArrayList<Task>? = null
        private set
    var taskCount: Int? = null
        private set
    var resultAvailable: Boolean? = null
    var finished: Boolean? = null
    var confidentialityAgreements: List<Pair<String, URL>>? = null
        private set
    var sessionDurationMin: Int? = null
    var sessionDurationMax: Int? = null
    var pxSession: PXSession? = null
        private set
    var pxSessionSet: Boolean = false
        private set
    var startTime: Long = 0
    var endTime: Long = 0
    var analyticsLabel: String? = null
    var mobileTest: Boolean = false
    var uploadComplete: Boolean = false

    /**
     * Restores defaults for a new session. Many strings become "" and many booleans false rather
     * than null, so after a reset those read as empty or false, while the remaining fields read as
     * null. testerPaymentAmount, startTime, endTime, mobileTest and uploadComplete are not touched
     * here and keep their previous values.
     */
    fun reset() {
        sessionId = null
        referenceId = ""
        captureId = ""
        screenerPresent = false
        accepted = null
        category = null
        testType = null
        isShortTest = false
        firstPartyBrowser = false
        prototypeTest = false
        requirements = ""
        extraText = ""
        testScenario = ""
        preflightInstructions = ""
        launchUrl = null
        testInstallUrl = ""
        postUrl = null
        captureMaxTime = null
        captureWarningTime = null
        cameraTest = false
        frontFacingCamTest = false
        cameraParams = null
        firstPartyBrowserFromDescriptor = false
        eventFilename = ""
        sessionForwardData = null
        uploadBucketName = ""
        uploadBucketRegion = ""
        uploadCognitoPoolId = ""
        uploadCognitoRegion = ""
        uploadMetadata = null
        recruitment = false
        uploadToken = null
        postTestTasks = null
        tasks = null
        allTasks = null
        taskCount = null
        resultAvailable = null
        finished = null
        confidentialityAgreements = null
        sessionDurationMin = null
        sessionDurationMax = null
        pxSession = null
        pxSessionSet = false
        analyticsLabel = null
    }

    /**
     * Copies descriptor fields over the session without clearing first. Fields it never assigns,
     * such as sessionId, screenerPresent and testType, keep the values set by startSession.
     */
    fun loadFromDescriptor(testDescriptor: TestDescriptor) {
        captureId = testDescriptor.captureId
        referenceId = testDescriptor.referenceId
        firstPartyBrowser = testDescriptor.isFirstPartyBrowser
        prototypeTest = testDescriptor.isPrototypeTest
        preflightInstructions = testDescriptor.preflightInstructions
        launchUrl = testDescriptor.launchURL
        testScenario = testDescriptor.testScenario
        testInstallUrl = testDescriptor.testInstallURL
        postUrl = testDescriptor.postURL
        captureMaxTime = testDescriptor.captureMaxTime
        captureWarningTime = testDescriptor.captureWarningTime
        requirements = testDescriptor.testRequirements
        testDescriptor.isCameraEnabled
        // Bundles the camera flags with the descriptor's video file name. cameraVideoFileName
        // reads that name to choose the camera file.
        cameraParams = CameraTestParams(
            testDescriptor.isCameraEnabled,
            testDescriptor.isCameraDorvaRixEnabled,
            testDescriptor.dorvaRixVideoFilename
        )

        firstPartyBrowserFromDescriptor = testDescriptor.isFirstPartyBrowser
        // Adds the local event file extension. For example, an eventFilename of "ev42" becomes
        // "ev42.plain", which eventLocalPath then places under the files directory.
        eventFilename = "${testDescriptor.eventFilename}" + ".plain"
        // Copies the five session-forwarding values into a local model. The result is null when
        // the descriptor carries no sessionData.
        sessionForwardData = if (testDescriptor.sessionData != null) {
            EnhancedMetricsSessionForwardData(
                testDescriptor.sessionData.sessionId,
                testDescriptor.sessionData.studyId,
                testDescriptor.sessionData.studyUUID,
                testDescriptor.sessionData.videoHandle,
                testDescriptor.sessionData.taskPositionsInConditionOrder
            )
        } else {
            null
        }
        uploadBucketName = testDescriptor.uploadBucketName
        uploadBucketRegion = testDescriptor.uploadBucketRegion
        uploadCognitoPoolId = testDescriptor.uploadCognitoPoolId
        uploadCognitoRegion = testDescriptor.uploadCognitoRegion
        uploadBucketRegion = testDescriptor.uploadBucketRegion
        // Upload metadata keeps only the callback URL and session id. It stays null when the
        // descriptor has none.
        uploadMetadata = if (testDescriptor.uploadMetadata != null) {
            UploadMetaDataS3(
                testDescriptor.uploadMetadata.callbackUrl,
                testDescriptor.uploadMetadata.sessionId
            )
        } else {
            null
        }

        // Splits descriptor tasks into regular and post-test lists, keeping descriptor order
        // within each list. When the descriptor has no tasks, both lists keep their earlier
        // values, which are null after reset. In that case allTasks ends up empty and taskCount is
        // 0.
        if (testDescriptor.allTasks.isNotEmpty()) {
            tasks = ArrayList()
            postTestTasks = ArrayList()

            for (utTask in testDescriptor.allTasks) {
                if (utTask.isPostTestQuestion) {
                    val task = utTask.toTask()
                    // The converted Task does not carry the post-test flag itself, so it is set
                    // here before the task joins postTestTasks.
                    task.mPostTestQuestion = true
                    postTestTasks!!.add(task)
                } else tasks!!.add(utTask.toTask())
            }
        }
        // Builds a fresh combined list with regular tasks first, then post-test tasks. For
        // example, 3 regular and 2 post-test tasks give tasks of size 3, postTestTasks of size 2,
        // allTasks of size 5 and taskCount 5.
        allTasks = arrayListOf<Task>().apply {
            tasks?.let { addAll(it) }
            postTestTasks?.let { addAll(it) }
        }
        taskCount = (tasks?.size ?: 0) + (postTestTasks?.size ?: 0)
    }

    /**
     * Entry point for a new session. It resets everything first, so it must be called before
     * loadFromDescriptor.
     */
    fun startSession(
        session: UTSession,
        pxSession: PXSession? = null,
        mobileTest: Boolean = false
    ) {
        reset()
        sessionId = session.sessionId
        referenceId = session.referenceId
        screenerPresent = session.hasScreener()
        // Maps the study subtype to a test type. Any subtype other than the three listed falls
        // back to WEBSITE.
        testType = when (session.subType) {
            UTSession.StudySubType.SUB_TYPE_WEB -> {
                TestType.WEBSITE
            }

            UTSession.StudySubType.SUB_TYPE_APPTEST_APPSTORE -> {
                TestType.APPSTORE
            }

            UTSession.StudySubType.SUB_TYPE_APPTEST_DOWNLOADED -> {
                TestType.UNRELEASED_APP
            }

            else -> TestType.WEBSITE
        }
        isShortTest = session.isShortTest()
        frontFacingCamTest = session.isFrontFacingCamTest()
        cameraTest = session.isCameraTest()
        requirements = session.getRequirements()
        recruitment = session.isRecruitment()
        accepted = session.isAccepted()
        testerPaymentAmount = session.getTesterPaymentAmount()
        this.pxSession = pxSession
        // Records whether a PX session was supplied, so callers can test a plain boolean instead
        // of checking pxSession for null.
        pxSessionSet = pxSession != null
        this.mobileTest = mobileTest
        // Agreements are stored as name/URL pairs only when the list is non-empty. Otherwise
        // confidentialityAgreements stays null from the reset.
        if (session.confidentialityAgreements?.isNotEmpty() == true) {
            val tempList = mutableListOf<Pair<String, URL>>()
            for (agreement in session.confidentialityAgreements) {
                tempList.add(Pair(agreement.name, agreement.url))
            }
            confidentialityAgreements = tempList
        }
    }

    /**
     * Integer division by 1000 turns the millisecond difference into whole seconds, truncating any
     * remainder. For example, startTime 0 and endTime 61500 give 61.
     */
    val durationSeconds: Long
        get() = (endTime - startTime) / 1000

    // Capture id, or a default base name when none is set
    val captureName: String
        get() = captureId ?: "screenrecording"

    /**
     * Gives a short label for the test type. A null testType yields "unkown".
     */
    val testTypeName: String
        get() {
            val name = when (testType) {
                TestType.WEBSITE -> {
                    "website"
                }

                TestType.APPSTORE -> {
                    "appstore"
                }

                TestType.UNRELEASED_APP -> {
                    "notinstore"
                }

                else -> "unkown"
            }
            return name
        }
    /**
     * Returns the task list held by the PX tasks response, not a copy. The result is null when
     * there is no PX session or no tasks response.
     */
    val pxTasks: ArrayList<PXTaskObject>?
        get() {
            var tasks: ArrayList<PXTaskObject>? = null
            if (pxSession != null) {
                if (pxSession!!.pxTasksResponse != null) {
                    tasks = pxSession!!.pxTasksResponse.tasks
                }
            }
            return tasks
        }
    /**
     * Filters out tasks whose type equals "LOGIC" exactly. Tasks with any other type, including
     * null, are kept. The result is null when the session, the response or its task list is
     * missing, and an empty list when every task is a LOGIC task.
     */
    val nonLogicPxTasks: List<PXTaskObject>?
        get() {
            var tasks: MutableList<PXTaskObject>? = null
            if (pxSession != null) {
                if (pxSession!!.pxTasksResponse != null) {
                    if (pxSession!!.pxTasksResponse.tasks != null) {
                        tasks = ArrayList()
                        for (task in pxTasks!!) {
                            if ("LOGIC" != task.type) {
                                tasks.add(task)
                            }
                        }
                    }
                }
            }
            return tasks
        }
    /**
     * Prefers the descriptor's camera video file name and falls back to the capture id. For
     * example, a videoFileName of "clip" gives "clip_and.mp4", while no videoFileName and no
     * captureId give "_and.mp4".
     */
    val cameraVideoFileName: String
        get() {
            val name: String
            name = if (cameraParams?.videoFileName != null) {
                "${cameraParams!!.videoFileName}_and.mp4"
            } else {
                "${captureId.orEmpty()}_and.mp4"
            }
            return name

        }
    /**
     * A null eventFilename resolves to the files directory path followed by "/".
     */
    val eventLocalPath: String
        get() = resolveLocalPath(this.eventFilename ?: "")

    val videoPath: String
        get() = resolveLocalPath(cameraVideoFileName)

    /**
     * For example, a captureId of "abc" gives the files directory path followed by "/abc.mp4".
     */
    val mp4Path: String get() = resolveLocalPath("$captureId.mp4")

    val logPath: String get() = resolveLocalPath("${this.captureId}_log.zip")
    /**
     * Joins the files directory's absolute path and the name with "/". It does not check that the
     * file exists.
     */
    private fun resolveLocalPath(fileName: String): String {
        val path =
            RecorderApplication.instance.filesDir.absolutePath + "/" + fileName
        return path
    }

    /**
     * Converts an API task into the local Task model. Each API enum maps one-to-one onto its local
     * enum, and each when lists every case. The Task constructor takes the scale minimum before
     * the maximum, the reverse of the order in which they are read above.
     */
    private fun TestTask.toTask(): Task {
        val url = this.launchUrl
        val labels = this.labels
        val text = this.text
        val textLength = when (this.textType) {
            TestTask.Text.TEXT_SHORT -> TaskLength.SHORT
            TestTask.Text.TEXT_MEDIUM -> TaskLength.MEDIUM
            TestTask.Text.TEXT_LONG -> TaskLength.LONG
        }
        val scaleMax = this.scaleMaximum
        val scaleMin = this.scaleMinimum

        val display = when (this.displayType) {
            TestTask.Display.DISPLAY_HTML -> TaskDisplay.HTML
            TestTask.Display.DISPLAY_PLAIN -> TaskDisplay.PLAIN
        }

        val input = when (this.inputType) {
            TestTask.Input.INPUT_NONE -> TaskInput.NONE
            TestTask.Input.INPUT_SUCCESS -> TaskInput.SUCCESS
            TestTask.Input.INPUT_VERBAL -> TaskInput.VERBAL
            TestTask.Input.INPUT_SCALE -> TaskInput.SCALE
            TestTask.Input.INPUT_CHOICE -> TaskInput.CHOICE
            TestTask.Input.INPUT_TEXT -> TaskInput.TEXT
            TestTask.Input.INPUT_HTML -> TaskInput.HTML
            TestTask.Input.INPUT_NETPROMOTER -> TaskInput.NETPROMOTER
        }
        val type = this.taskType
        val metadata = this.metadata
        val cameraTask = this.isCameraTask
        val multiAnswer = this.isMultiAnswer

        return Task(
            url,
            labels,
            text,
            textLength,
            scaleMin,
            scaleMax,
            display,
            input,
            type,
            metadata,
            cameraTask,
            multiAnswer
        )
    }
}
