package com.drarano.recorder.create_account.completed

/**
 * Reused action when there is no action to take.
 */
internal object EmptyAction : () -> Unit {
    /**
     * A single shared instance, so no lambda is created per use.
     */
    override fun invoke() {}
}
