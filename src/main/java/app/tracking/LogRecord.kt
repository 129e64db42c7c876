/*
 * Holds one tracked event and converts it either to a PageEvent or to a JSONObject with short
 * keys. Touch position, location and title stay mutable so builders can change them after
 * creation, while the other fields are fixed.
 */
package app.tracking

import org.json.JSONException
import org.json.JSONObject

class LogRecord(
    private var touchX: Int,
    private var touchY: Int,
    private val tag1: String,
    private val tag2: String,
    private val tag3: String,
    private val timeStamp: String,
    private val userCode: String,
    private val taskCode: String,
    private var location: String,
    private var title: String,
    private val orientation: Int,
    private val screenWidth: Int,
    private val screenHeight: Int,
) {
    /** Returns event type string: "gesture" if UZ/TOUCH/END, else "" */
    private fun resolveCategory(): String =
        if (tag1 == "UZ" && tag2 == "TOUCH" && tag3 == "END") "gesture" else ""

    /** Returns track string: joined tags when tag1 != "UZ", else "" */
    private fun joinTags(): String =
        if (tag1 != "UZ") "$tag1 - $tag2 - $tag3" else ""

    /**
     * A UZ/TOUCH/END record becomes category "gesture" with an empty track. A record whose tag1 is
     * not UZ gets an empty category and a track such as "A - B - C".
     */
    fun toPageEvent(): PageEvent = PageEvent(
        currentUrl = location,
        eventType = resolveCategory(),
        title = title,
        track = joinTags()
    )

    /**
     * Touch and screen values are written as strings while orientation stays an int. Location
     * fills both lt and vn, and a JSONException keeps only the fields put before it.
     */
    fun toJson(): JSONObject {
        val json = JSONObject()
        try {
            json.put("uc", userCode)
            json.put("ct", taskCode)
            json.put("lt", location)
            json.put("tl", title)
            json.put("kw", "")
            json.put("tx", touchX.toString())
            json.put("ty", touchY.toString())
            json.put("or", orientation)
            json.put("sw", screenWidth.toString())
            json.put("sh", screenHeight.toString())
            json.put("vt", "")
            json.put("vn", location)
            json.put("t1", tag1)
            json.put("t2", tag2)
            json.put("t3", tag3)
            json.put("ts", timeStamp)
            json.put("pt", "150")
        } catch (e: JSONException) {
        }
        return json
    }

    /**
     * Only UZ/GESTURE records parse tag3; an unknown name gives UNKNOWN.
     */
    fun getGestureType(): GestureType =
        if (tag1 == "UZ" && tag2 == "GESTURE") GestureType.parse(tag3) else GestureType.UNKNOWN

    fun setLocation(loc: String) {
        location = loc
    }

    fun setTitle(t: String) {
        title = t
    }

    fun setTouchX(x: Int) {
        touchX = x
    }

    fun setTouchY(y: Int) {
        touchY = y
    }
}
