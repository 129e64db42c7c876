package app.ui2

/**
 * Told when a study host has finished its study.
 */
interface ResetListener {
    fun reset(force: Boolean)
}
