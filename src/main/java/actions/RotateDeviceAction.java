package actions;

import action.AppEvent;

public class RotateDeviceAction extends Action2 {
    public RotateDeviceAction(AppEvent event) {
        super(event);
    }
}
