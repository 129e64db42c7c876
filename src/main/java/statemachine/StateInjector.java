package statemachine;

import action.ActionFactory;
import app.statemachine.StateMachine;
import app.statemachine.core.BaseTaskState;
import com.zalviria.sdk.albenia.AlbeNiaPresentationManager;
import dagger.Lazy;
import logging.Logger;
import presentation.PresentationManager;

/**
 * Static setters for the fields every BaseTaskState shares; the state factories call them first.
 */
public final class StateInjector {

    private StateInjector() {
    }

    public static void setHandles(BaseTaskState instance, Lazy<StateMachine> stateMachine) {
        instance.stateMachineLazy = stateMachine;
    }

    public static void setActionFactory(BaseTaskState instance, ActionFactory actionFactory) {
        instance.actionFactory = actionFactory;
    }

    public static void setPresentationManager(BaseTaskState instance, PresentationManager presentationManager) {
        instance.presentationManager = presentationManager;
    }

    public static void setAlbeNiaPresentationManager(BaseTaskState instance, AlbeNiaPresentationManager presentationManager) {
        instance.albeNiaPresentationManager = presentationManager;
    }

    public static void setLog(BaseTaskState instance, Logger log) {
        instance.log = log;
    }
}
