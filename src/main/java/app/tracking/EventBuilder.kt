/*
 * Builds LogRecord events from three tags, the touch position, location and title held here, and
 * values read from the injected clock, session, task and screen helpers. Each log method calls
 * createEvent with tag1 "UZ" and its own tag2 and tag3. Some then overwrite fields on the returned
 * record only, leaving the builder's own state unchanged. All injected fields must be set before
 * createEvent runs, and reset clears the location, title and touch position.
 */
package app.tracking

import app.survey2.SurveySessionManager
import app.support.Clock
import app.support.ScreenHelper
import app.task.TaskSession
import util.TimeUtils
import javax.inject.Inject
import logging.Logger

/**
 * Creates log records including information such as current location, title and touch position.
 */
class EventBuilder {
    @Inject
    internal lateinit var taskInfoManager: TaskSession
    @Inject
    lateinit var studyManager: SurveySessionManager
    @Inject
    lateinit var dateUtils: Clock
    @Inject
    lateinit var deviceUtils: ScreenHelper
    @Inject
    lateinit var logger: Logger

    private var touchX: Int = 0
    private var touchY: Int = 0

    var location: String = ""

    var title: String = ""

    fun logTitle(title: String): LogRecord =
        createEvent("UZ", "TITLE", title)

    /**
     * Reads the clock, user code, task code, orientation and screen size at call time, so each
     * record keeps those values. The touch position comes from the last setTouchX and setTouchY
     * calls.
     */
    fun createEvent(tag1: String, tag2: String, tag3: String): LogRecord {
        val screenDp = deviceUtils.screenSizeDp
        return LogRecord(
            touchX,
            touchY,
            tag1,
            tag2,
            tag3,
            dateUtils.currentMillis().toString(),
            studyManager.getEffectiveUserCode(),
            taskInfoManager.taskInfo.code,
            location,
            title,
            TimeUtils.toOrientation(deviceUtils.isPortrait),
            screenDp.width(),
            screenDp.height()
        )
    }

    fun logFrameAppear(viewName: String): LogRecord =
        createEvent("UZ", "FRAME_APPEAR", viewName)

    fun logFrameDisappear(viewName: String): LogRecord =
        createEvent("UZ", "FRAME_DISAPPEAR", viewName)

    fun logGesture(gesture: GestureType): LogRecord =
        createEvent("UZ", "GESTURE", gesture.toString())

    /**
     * x and y replace the stored touch position on this record only.
     */
    fun logGestureAt(gesture: GestureType, x: Int, y: Int): LogRecord {
        val record = createEvent("UZ", "GESTURE", gesture.toString())
        record.setTouchX(x)
        record.setTouchY(y)
        return record
    }

    fun reset() {
        location = ""
        title = ""
        touchX = 0
        touchY = 0
    }

    fun setTouchX(x: Int) {
        touchX = x
    }

    fun setTouchY(y: Int) {
        touchY = y
    }

    /**
     * Location is forced to "END" and the title is cleared on this record alone.
     */
    fun logTaskEnd(): LogRecord {
        val record = createEvent("UZ", "TASK", "END")
        record.setLocation("END")
        record.setTitle("")
        return record
    }

    fun logTouchEnd(x: Int, y: Int): LogRecord {
        val record = createEvent("UZ", "TOUCH", "END")
        record.setTouchX(x)
        record.setTouchY(y)
        return record
    }

    fun logTouchStart(x: Int, y: Int): LogRecord {
        val record = createEvent("UZ", "TOUCH", "START")
        record.setTouchX(x)
        record.setTouchY(y)
        return record
    }

    fun logAppear(viewName: String): LogRecord =
        createEvent("UZ", "APPEAR", viewName)

    fun logDisappear(viewName: String): LogRecord =
        createEvent("UZ", "DISAPPEAR", viewName)
}
