/*
 * Collects PX answers into one pending body for the current test id and posts them in the
 * background. `start` must run first, because it creates the body. `recordAnswer` appends an
 * answer and, unless the caller defers, launches a coroutine. That coroutine snapshots the pending
 * answers, submits them and then trims exactly that many from the front.
 */
package px.session

import api.PxApi
import app.appstart.ApplicationInformation
import app.appstart.DeviceHardware
import app.appstart.UploadInfoStore
import com.drarano.recorder.execute_study.JsonStudyRecorder
import com.drarano.recorder.px.executestudy.data.PXAnswerObject
import com.drarano.recorder.px.executestudy.data.PXAnswersBody
import com.drarano.recorder.px.executestudy.data.TaskGroupAnswerObject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import com.drarano.recorder.logging.Logger

/**
 * Handles collecting and posting PX task answers during a test.
 * Answers are accumulated and posted via [recordAnswer] unless submission is deferred.
 */
class PxAnswerSubmitter constructor(
    utFile: UploadInfoStore,
    hardware: DeviceHardware,
    appInformation: ApplicationInformation,
    private val pxApis: PxApi,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : JsonStudyRecorder(utFile, hardware, appInformation) {

    /**
     * Shared between callers and submit coroutines, and guarded by synchronizing on the body
     * object itself. Reading it before `start` throws, because it is lateinit.
     */
    private lateinit var unPostedTaskAnswerBody: PXAnswersBody
    private lateinit var unPostedTaskAnswerId: String
    /**
     * Lets only one submit coroutine snapshot, post and trim at a time, so each trim matches the
     * answers actually posted.
     */
    private val submitMutex = Mutex()

    override fun getAnswersBody(): PXAnswersBody {
        return unPostedTaskAnswerBody
    }

    override fun recordAnswerObject(answerObject: PXAnswerObject?, deferSubmit: Boolean) {
        recordAnswer(answerObject, deferSubmit)
    }

    override fun start(id: String, testerId: String?) {
        super.start(id, testerId)
        // A later `start` replaces the body along with any answers still pending in it.
        unPostedTaskAnswerBody = PXAnswersBody(id, ArrayList())
        unPostedTaskAnswerId = id
    }

    fun recordAnswer(answerObject: PXAnswerObject?, deferSubmit: Boolean) {
        answerObject?.let {
            synchronized(unPostedTaskAnswerBody) {
                // A group answer is flattened, so its inner answers are appended one by one rather
                // than the group object.
                if (it is TaskGroupAnswerObject) {
                    unPostedTaskAnswerBody.answers.addAll(it.answers)
                } else {
                    unPostedTaskAnswerBody.answers.add(it)
                }
            }
        }
        // A deferred answer stays pending and goes out with the next non-deferred call. A null
        // answer with no deferral still posts whatever is pending.
        if (!deferSubmit) {
            // Captured locally so that a later `start` replacing the fields does not redirect this
            // coroutine.
            val body = unPostedTaskAnswerBody
            val bodyId = unPostedTaskAnswerId
            GlobalScope.launch(ioDispatcher) {
                submitMutex.withLock {
                    // Example: the body holds 3 answers and 3 are posted; 2 more arrive during the
                    // call, and `subList(0, 3).clear()` then leaves only those 2.
                    val posted = synchronized(body) { ArrayList(body.answers) }
                    try {
                        pxApis.submitTaskResults(PXAnswersBody(bodyId, posted))
                    } catch (e: Exception) {
                        Logger.d(e)
                        // On failure nothing is removed, so the same answers are sent again with
                        // the next submit.
                        return@launch
                    }
                    try {
                        // The posted answers are removed only after a successful submit.
                        synchronized(body) { body.answers.subList(0, posted.size).clear() }
                    } catch (e: Exception) {
                        Logger.d(e)
                    }
                }
            }
        }
    }
}
