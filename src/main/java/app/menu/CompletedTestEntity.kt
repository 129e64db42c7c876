/*
 * Wraps a CompletedTest as a list row of type COMPLETED_TEST and derives a month-and-year label
 * from the test's update time. Equality, hash and text form depend only on the wrapped test.
 */
package app.menu

import com.drarano.recorder.common.utils.extensions.getFormattedMonthAndYearForLocale
import com.drarano.recorder.data.models.local.CompletedTest
import java.util.Locale

/**
 * Model which represents completed tests in UI grouped with corresponding headers.
 *
 * @param [completedTest] Wrapped [CompletedTest] instance
 */
class CompletedTestEntity(val completedTest: CompletedTest): ListItem(ItemType.COMPLETED_TEST) {
    fun getFormattedMonthAndYear(): String {
        // A null updatedTime gives an empty string instead of a label, so callers always get a
        // non-null String.
        return completedTest.updatedTime?.let {
            it.getFormattedMonthAndYearForLocale(Locale.getDefault())
        } ?: ""
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CompletedTestEntity) return false

        if (completedTest != other.completedTest) return false

        return true
    }

    override fun hashCode(): Int {
        return completedTest.hashCode()
    }

    override fun toString(): String {
        return "CompletedTestEntity(completedTest=$completedTest)"
    }
}
