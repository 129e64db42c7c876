/*
 * Recording control for a view, adding output path and start, stop, pause and resume handling to
 * the error-dialog contract it extends.
 */
package app.recording2;

import app.ui.base.ErrorDialog;

public interface RecordingControl extends ErrorDialog {
    void setOutputPath(String path);
    void startRecording();
    void stopRecording();
    void pauseRecording();
    void resumeRecording();
    void showFollowUp();
}
