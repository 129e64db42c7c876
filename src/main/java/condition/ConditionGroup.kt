package condition

/**
 * Conditions of which one match is enough for the group; isMatched is set once the group has
 * been reported.
 */
class ConditionGroup(private val conditions: List<Condition>) {
    var isMatched = false

    fun conditions(): List<Condition> = conditions
}
