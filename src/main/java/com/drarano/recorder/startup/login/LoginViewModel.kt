/*
 * Holds the login screen's state as one debug-menu flag, starting hidden. The activity calls the
 * two methods to toggle it.
 */
package com.drarano.recorder.startup.login

import app.appstart.ApplicationInformation
import app.ui.base.ScopedViewModel
import app.ui.base.UiState
import kotlinx.coroutines.flow.update

class LoginViewModel(private val applicationInformation: ApplicationInformation) :
    ScopedViewModel<LoginViewModel.LoginActivityUIState>(LoginViewModel.LoginActivityUIState()) {

    fun hideDebugMenu() {
        // The safe call leaves a null state null.
        mutableState.update { it?.copy(showDebugMenu = false) }
    }

    fun showDebugMenu() {
        // the debug menu is never offered in production
        if (applicationInformation.environment() != "production") {
            // Any environment name other than exactly "production" allows the menu.
            mutableState.update { it?.copy(showDebugMenu = true) }
        }
    }

    data class LoginActivityUIState(val showDebugMenu: Boolean = false) : UiState
}
