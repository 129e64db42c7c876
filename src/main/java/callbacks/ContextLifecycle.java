/*
 * Callback pair invoked with a Context on creation and on destruction.
 */
package callbacks;

import android.content.Context;

public interface ContextLifecycle {

    void onCreate(Context context);

    void onDestroy(Context context);
}
