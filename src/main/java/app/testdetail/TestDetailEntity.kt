/*
 * A detail row tagged TEST_DETAIL, whose equals compares all five constructor properties and whose
 * hashCode mixes the same five.
 */
package app.testdetail

class TestDetailEntity(
    val key: Int,
    val value: String? = null,
    val showInfoIcon: Boolean = false,
    val isValueStrikeThrough: Boolean = false,
    val valueStringRes: Int? = null
) : TestDetailItem(type = TestDetailType.TEST_DETAIL) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TestDetailEntity) return false

        if (key != other.key) return false
        if (value != other.value) return false
        if (showInfoIcon != other.showInfoIcon) return false
        if (isValueStrikeThrough != other.isValueStrikeThrough) return false
        if (valueStringRes != other.valueStringRes) return false

        return true
    }

    /**
     * Folds each field in with a factor of 31, counting nulls as 0 and flags as 1 or 0. For key 1
     * with all defaults, the result steps through 1, 31, 961 and 29791 to reach 923521.
     */
    override fun hashCode(): Int {
        var result = key.hashCode()
        result = 31 * result + (value?.hashCode() ?: 0)
        result = 31 * result + (if (showInfoIcon) 1 else 0)
        result = 31 * result + (if (isValueStrikeThrough) 1 else 0)
        result = 31 * result + (valueStringRes?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TestDetailEntity(key=$key, value=$value, showInfoIcon=$showInfoIcon, isValueStrikeThrough=$isValueStrikeThrough, valueStringRes=$valueStringRes)"
    }
}
