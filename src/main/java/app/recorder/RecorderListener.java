/*
 * Callbacks for recorder lifecycle events, which implementers provide along with the methods
 * inherited from ErrorDialog.
 */
package app.recorder;

import app.ui.base.ErrorDialog;

public interface RecorderListener extends ErrorDialog {
    void onUpload();

    void onWarning();

    void onStop();

    void cancel();

    void dismissRecorder();

    void onFinish();

    void onInit();

    void onReset();

    void onRequest();

}
