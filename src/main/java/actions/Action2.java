package actions;

import action.AppEvent;

/**
 * An event sent to the study state machine. Subclasses carry the event's data.
 */
public class Action2 {
    private final AppEvent event;

    public Action2(AppEvent event) {
        this.event = event;
    }

    public AppEvent getEvent() {
        return event;
    }

    public AppEvent getIdentifier() {
        return event;
    }
}
