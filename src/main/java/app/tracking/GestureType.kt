/*
 * Lists gesture kinds with numeric event identifiers, some of them shared, and turns names into
 * constants.
 */
package app.tracking

enum class GestureType(val eventIdentifier: Int) {
    TAP(101),
    TAP_LONG(102),
    SWIPE(103),
    SWIPE_LEFT(103),
    SWIPE_RIGHT(103),
    SWIPE_UP(103),
    SWIPE_DOWN(103),
    SCALE(104),
    RESUME_APP(105),
    NEW_TAB(106),
    ROTATION(107),
    CONNECTIVITY_LOST(108),
    TASKBAR_EXPANDED(109),
    TASKBAR_NORMAL(110),
    TYPING_URL(501),
    BACK(502),
    FORWARD(502),
    UNKNOWN(999);

    companion object {
        /**
         * Any string that is not an exact constant name falls back to UNKNOWN; for example, "tap"
         * gives UNKNOWN.
         */
        fun parse(string: String): GestureType = try {
            GestureType.valueOf(string)
        } catch (e: Exception) {
            UNKNOWN
        }
    }
}
