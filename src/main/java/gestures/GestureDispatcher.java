package gestures;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import app.tracking.GestureType;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the touches a page gets into taps, long taps, swipes and scales, and tells its listeners.
 */
public class GestureDispatcher extends GestureDetector.SimpleOnGestureListener
        implements ScaleGestureDetector.OnScaleGestureListener {

    public interface GestureListener {
        void onGesture(GestureType gesture);
    }

    private final List<GestureListener> listeners = new ArrayList<>();

    public void addListener(GestureListener listener) {
        listeners.add(listener);
    }

    private void dispatch(GestureType gesture) {
        for (GestureListener listener : listeners) {
            listener.onGesture(gesture);
        }
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        dispatch(GestureType.TAP);
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        dispatch(GestureType.TAP_LONG);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (Math.abs(velocityX) > Math.abs(velocityY)) {
            dispatch(velocityX > 0 ? GestureType.SWIPE_RIGHT : GestureType.SWIPE_LEFT);
        } else {
            dispatch(velocityY > 0 ? GestureType.SWIPE_DOWN : GestureType.SWIPE_UP);
        }
        return false;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        return false;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        dispatch(GestureType.SCALE);
    }
}
