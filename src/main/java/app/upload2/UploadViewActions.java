/*
 * Screen operations for an upload view: showing preparing, progress, failure, completion,
 * cancellation, a message or a typed result, and toggling the cancel and retry controls.
 */
package app.upload2;

public interface UploadViewActions {

    void showPreparing();

    void showProgress(float progress, String message, String errorMessage);

    void showFailed();

    void showMessage(String title, String message);

    void showComplete();

    void setControlsState(boolean cancelEnabled, boolean retryEnabled);

    void showResult(String text, UploadResultKind kind);

    void setRetryVisible(boolean visible);

    void setCancelEnabled(boolean enabled);

    void showCanceled();

    void showInProgress();
}
