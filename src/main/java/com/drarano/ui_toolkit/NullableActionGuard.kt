/*
 * Wraps an optional lambda; invoke calls it when present and does nothing when null.
 */
package com.drarano.ui_toolkit

internal class NullableActionGuard(
    private val delegate: (() -> Unit)?
) : () -> Unit {
    override fun invoke() {
        delegate?.invoke()
    }
}
