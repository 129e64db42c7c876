package app.statemachine.core

import action.ActionFactory
import dagger.Lazy
import app.statemachine.StateMachine
import com.zalviria.sdk.albenia.AlbeNiaPresentationManager
import javax.inject.Inject
import logging.Logger
import presentation.PresentationManager

abstract class BaseTaskState : TaskState {
    /**
     * Log utility.
     */
    @Inject
    lateinit var log: Logger

    /**
     *
     * The TAG for log
     */
    val TAG: String = "UZ" + this.javaClass.getSimpleName()

    /**
     * Lazy access to the study state machine.
     */
    @Inject
    lateinit var stateMachineLazy: Lazy<StateMachine>

    /**
     * Action factory.
     */
    @Inject
    lateinit var actionFactory: ActionFactory

    /**
     * Presentation manager.
     */
    @Inject
    lateinit var presentationManager: PresentationManager

    @Inject
    lateinit var albeNiaPresentationManager: AlbeNiaPresentationManager

    /**
     * Study state machine.
     *
     * @return StateMachine
     */
    val currentState: StateMachine
        get() = stateMachineLazy.get()
}
