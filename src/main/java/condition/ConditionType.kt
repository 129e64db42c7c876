package condition

/**
 * How a condition's value is compared with a visited url.
 */
enum class ConditionType {
    EXACT,
    CONTAINS,
    NOT_CONTAINS,
    STARTS_WITH
}
