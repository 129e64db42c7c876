/*
 * Maps stored integer identifiers to task bar positions; an identifier with no matching entry
 * makes the lookup throw NoSuchElementException.
 */
package app.task

enum class TaskBarPosition(val identifier: Int) {
    BOTTOM_TASK_BAR(0),
    FLOATING_TASK_BAR(1);

    companion object {
        fun fromIdentifier(identifier: Int): TaskBarPosition {
            return TaskBarPosition.values().first { it.identifier == identifier }
        }
    }
}
