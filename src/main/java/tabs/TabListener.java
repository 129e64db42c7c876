package tabs;

import android.view.MotionEvent;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;

import app.tracking.GestureType;
import org.json.JSONObject;

/**
 * What TabManager reports to its listeners (the browser screen and the tablet tab strip).
 */
public interface TabListener {
    void onPageChanged();

    void onTabAdded(Tab tab);

    void onTabUpdated(Tab tab);

    void onTabRemoved(Tab tab);

    void onTabSelected(Tab tab);

    void onTabUrlChanged(Tab tab);

    void onGesture(GestureType gesture);

    boolean onShowFileChooser(ValueCallback uploadMsg, ValueCallback filePathCallback);

    void onGeolocationPrompt(String origin, GeolocationPermissions.Callback callback);

    void onTouchEvent(MotionEvent event, int[] location);

    void onJsonMessage(JSONObject message);
}
