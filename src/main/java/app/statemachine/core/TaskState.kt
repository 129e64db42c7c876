package app.statemachine.core

import actions.Action2

/**
 * Task state interface. States override only the callbacks they need.
 */
interface TaskState {

    /**
     * Called when this state is left.
     * @param nextState Next state.
     */
    fun onExit(nextState: TaskState) {
    }

    /**
     * Called when this state is entered.
     * @param previousState previous state.
     */
    fun onEnter(previousState: TaskState?) {
    }

    /**
     * Called when an action needs to be processed by this state.
     * @param action action to be processed by the state.
     */
    fun onAction(action: Action2) {
    }
}
