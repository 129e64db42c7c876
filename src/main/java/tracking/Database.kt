package tracking

import action.ActionFactory
import action.AppEvent
import actions.ScreenTouchedAction
import android.view.MotionEvent
import app.statemachine.StateMachine
import dagger.Lazy

/**
 * Records the touches the touch intercept sees: each one goes to the study state machine as a
 * ScreenTouched action.
 */
class Database {
    lateinit var actionFactory: ActionFactory
    lateinit var stateMachine: Lazy<StateMachine>

    fun recordTouchEvent(event: MotionEvent) {
        val action = actionFactory.createAction(AppEvent.ScreenTouched) as ScreenTouchedAction
        // The window recycles the event once dispatch returns, so the action keeps a copy.
        action.motionEvent = MotionEvent.obtain(event)
        stateMachine.get().dispatchAction(action)
    }
}
