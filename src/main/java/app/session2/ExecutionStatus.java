/*
 * Reports whether the session execution service is running by asking its companion object.
 */
package app.session2;

import com.drarano.recorder.execute_study.session_execution.SessionExecutionService;

public final class ExecutionStatus {
    public final boolean isRunning() {
        return SessionExecutionService.Companion.isRunning();
    }
}
