/*
 * Process-wide mutable study settings held in static fields, plus a per-instance progress value
 * set through setProgress.
 */
package app.session2;

public class SessionConfig {
    public static boolean isStudyActive = false;
    public static String studyUrl;
    public static int timeoutSeconds = 22;
    public static boolean isTrialMode = false;
    public static int pendingCount = 0;
    public int progress = 0;

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
