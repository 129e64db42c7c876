package actions;

import action.AppEvent;
import app.tracking.LogRecord;

/**
 * A tracked gesture record.
 */
public class EventAction extends Action2 {
    private LogRecord record;

    public EventAction(AppEvent event) {
        super(event);
    }

    public LogRecord getRecord() {
        return record;
    }

    public void setRecord(LogRecord record) {
        this.record = record;
    }
}
