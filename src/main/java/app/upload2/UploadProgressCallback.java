/*
 * Receives upload updates carrying phase, bytes so far, progress, title and message.
 */
package app.upload2;

public interface UploadProgressCallback {

    void onUpdate(UploadPhase phase, long currentBytes, float progress, String title, String message);
}
