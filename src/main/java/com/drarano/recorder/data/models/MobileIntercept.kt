/*
 * Holds an intercept's optional header, body and button array.
 */
package com.drarano.recorder.data.models

data class MobileIntercept(var header: String?, var body: String?, var buttons: Array<Button>?) {
    /**
     * Arrays use identity equality by default, so the buttons are compared with contentEquals. Two
     * intercepts with equal buttons in separate arrays therefore count as equal, and two null
     * arrays also match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as MobileIntercept
        if (header != other.header) return false
        if (body != other.body) return false
        if (buttons != null) {
            if (!buttons.contentEquals(other.buttons)) return false
        } else if (other.buttons != null) return false
        return true
    }

    override fun hashCode(): Int {
        var result = header?.hashCode() ?: 0
        result = 31 * result + (body?.hashCode() ?: 0)
        // contentHashCode keeps the hash consistent with the content-based equality above.
        result = 31 * result + (buttons?.contentHashCode() ?: 0)
        return result
    }
}
