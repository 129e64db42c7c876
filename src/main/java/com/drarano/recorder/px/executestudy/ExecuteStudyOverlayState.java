/*
 * Holds a process-wide overlay visibility flag in a singleton. showOverlay() and hideOverlay() set
 * a MutableStateFlow that starts at false. Observers collect it through the read-only StateFlow
 * returned by getVisibilityFlow().
 */
package com.drarano.recorder.px.executestudy;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class ExecuteStudyOverlayState {
    public static final ExecuteStudyOverlayState INSTANCE = new ExecuteStudyOverlayState();

    public static final int $stable = 8;

    private static final MutableStateFlow visibilityState = StateFlowKt.MutableStateFlow(false);
    /**
     * A read-only view, so collectors can observe the value, and only the two setter methods here
     * change it.
     */
    private static final StateFlow visibilityFlow = FlowKt.asStateFlow(visibilityState);

    private ExecuteStudyOverlayState() {
    }

    public final void showOverlay() {
        visibilityState.setValue(Boolean.TRUE);
    }

    public final void hideOverlay() {
        visibilityState.setValue(Boolean.FALSE);
    }

    public final StateFlow getVisibilityFlow() {
        return visibilityFlow;
    }
}
