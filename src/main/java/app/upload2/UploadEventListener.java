/*
 * Receives upload start, progress with phase and text, and failure source.
 */
package app.upload2;

public interface UploadEventListener {

    void onProgress(UploadPhase phase, float progress, String title, String message);

    void onFailed(UploadFailureSource source);

    void onStarted();
}
