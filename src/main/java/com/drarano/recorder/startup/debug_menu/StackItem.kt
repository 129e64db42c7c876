/*
 * Holds one row of the stack picker: whether it is checked, its display name and its host.
 */
package com.drarano.recorder.startup.debug_menu

data class StackItem(
    val selected: Boolean,
    val name: String,
    val host: String
)
