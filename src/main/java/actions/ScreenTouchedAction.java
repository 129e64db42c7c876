package actions;

import action.AppEvent;
import android.view.MotionEvent;

/**
 * A touch on the screen and where the touched view lies on screen.
 */
public class ScreenTouchedAction extends Action2 {
    private MotionEvent motionEvent;
    private int[] location;

    public ScreenTouchedAction(AppEvent event) {
        super(event);
    }

    public MotionEvent getMotionEvent() {
        return motionEvent;
    }

    public void setMotionEvent(MotionEvent motionEvent) {
        this.motionEvent = motionEvent;
    }

    public int[] getLocation() {
        return location;
    }

    public void setLocation(int[] location) {
        this.location = location;
    }
}
