/*
 * Immutable flags for the status screen; both start false.
 */
package com.drarano.recorder.statusscreen

import app.ui.base.UiState

data class StatusActivityUIState(
    val launchLogin: Boolean = false,
    val showNoBrowserDialog: Boolean = false,
) : UiState
