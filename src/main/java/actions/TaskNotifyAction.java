package actions;

import action.AppEvent;
import condition.TaskResponse;

/**
 * A task validation or intercept match, with the matched condition.
 */
public class TaskNotifyAction extends Action2 {
    private TaskResponse interceptInfo;

    public TaskNotifyAction(AppEvent event) {
        super(event);
    }

    public TaskResponse getInterceptInfo() {
        return interceptInfo;
    }

    public void setInterceptInfo(TaskResponse interceptInfo) {
        this.interceptInfo = interceptInfo;
    }
}
