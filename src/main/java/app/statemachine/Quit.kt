package app.statemachine

import actions.QuitAction

/**
 * Asks the QuitAction's question; onExitApp runs once the user confirms.
 */
fun StateMachine.quit(action: QuitAction, onExitApp: () -> Unit) {
    showAlert(action, onExitApp)
}
