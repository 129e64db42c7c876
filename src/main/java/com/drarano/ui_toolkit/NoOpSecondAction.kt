/*
 * Provides a singleton function object whose invoke does nothing and returns Unit.
 */
package com.drarano.ui_toolkit

internal object NoOpSecondAction : () -> Unit {
    override fun invoke() = Unit
}
