/*
 * Pairs a visible count with a MissingCharacteristics value as a plain value holder, compared,
 * hashed and printed by both fields.
 */
package app.menu

import com.drarano.recorder.data.models.MissingCharacteristics

class MissingCharacteristicsInfo(
    val visibleCount: Int,
    val missingCharacteristics: MissingCharacteristics,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MissingCharacteristicsInfo) return false

        if (visibleCount != other.visibleCount) return false
        if (missingCharacteristics != other.missingCharacteristics) return false

        return true
    }

    override fun hashCode(): Int {
        var result = visibleCount.hashCode()
        // Fields are combined with multiplier 31, so order matters: visibleCount 2 and a
        // characteristics hash of 5 give 31*2+5 = 67.
        result = 31 * result + missingCharacteristics.hashCode()
        return result
    }

    override fun toString(): String {
        return "MissingCharacteristicsInfo(" +
            "visibleCount=$visibleCount, " +
            "missingCharacteristics=$missingCharacteristics" +
        ")"
    }
}
