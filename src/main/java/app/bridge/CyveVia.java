/*
 * Declares methods only; configure takes a title, a message and two button labels, each paired
 * with a Runnable, and request takes an input callback plus a Runnable.
 */
package app.bridge;

import android.os.IBinder;

import app.appstart.DialogUtils;

public interface CyveVia {
    void finish();

    IBinder getBinder();

    void initialize();

    boolean isReady();

    void configure(String title, String message, String positiveText, Runnable positiveRunnable, String negativeText, Runnable negativeRunnable);

    void pause();

    void release();

    void request(DialogUtils.InputCallback inputCallback, Runnable runnable);

    void reset();

    void setVisible(boolean visible);

    void onCreate();

    void onDestroy();

    void hide();

    void show();

    void attach();
}
