package actions;

import action.AppEvent;

public class AppReturnAction extends Action2 {
    public AppReturnAction(AppEvent event) {
        super(event);
    }
}
