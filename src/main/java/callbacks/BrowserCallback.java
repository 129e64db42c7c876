package callbacks;

import android.graphics.Bitmap;
import android.os.Message;
import android.view.MotionEvent;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;

import app.tracking.GestureType;
import org.json.JSONObject;

/**
 * What a TaskBrowser reports about its page to the tab that holds it.
 */
public interface BrowserCallback {
    void onGesture(GestureType gesture);

    void onTouch(MotionEvent event, int[] location);

    void onWindowCreated(Message resultMsg);

    void onWindowClosed();

    void onGeolocationPromptShown(String origin, GeolocationPermissions.Callback callback);

    void onGeolocationPromptHidden();

    void onProgressChanged(int progress);

    void onIconReceived(Bitmap icon);

    void onTitleReceived(String title);

    boolean onShowFileChooser(ValueCallback uploadMsg, ValueCallback filePathCallback);

    void onBridgeMessage(JSONObject message);

    void onHistoryUpdated(String url, boolean loading);
}
