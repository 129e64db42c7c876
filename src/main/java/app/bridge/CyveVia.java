package app.bridge;

import android.os.IBinder;

import app.appstart.DialogUtils;

/**
 * Lifecycle and setup calls; configure takes four strings and two Runnables, passed positionally.
 */
public interface CyveVia {
    void finish();

    IBinder getBinder();

    void initialize();

    boolean isReady();

    void configure(String str, String str2, String str3, Runnable runnable, String str4, Runnable runnable2);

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
