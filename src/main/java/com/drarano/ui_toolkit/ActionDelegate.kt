/*
 * Wraps a no-argument lambda in a class whose invoke simply calls it.
 */
package com.drarano.ui_toolkit

internal class ActionDelegate(
    private val delegate: () -> Unit
) : () -> Unit {
    override fun invoke() = delegate()
}
