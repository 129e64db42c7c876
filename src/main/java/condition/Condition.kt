package condition

/**
 * One url condition of an intercept: the url matches when it compares to value as type says.
 * isMatched is set once the condition has been reported.
 */
open class Condition(val id: String, val type: ConditionType, val value: String) {
    var isMatched = false
}
