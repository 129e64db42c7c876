/*
 * Lifecycle, intent, progress, session-opening and back-press callbacks, added to those inherited
 * from ErrorDialog.
 */
package app.microphone;

import android.content.Intent;

import app.ui.base.ErrorDialog;

public interface ActivityHost extends ErrorDialog {
    void onPause();

    void onStop();

    void onNewIntent(Intent intent);

    void setProgress(int progress);

    void onCreate();

    void onResume();

    void openSession();

    void onBackPressed();
}
