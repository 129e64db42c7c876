/*
 * Provides a singleton function object whose invoke does nothing and returns Unit.
 */
package com.drarano.ui_toolkit

internal object NoOpThirdAction : () -> Unit {
    override fun invoke() = Unit
}
