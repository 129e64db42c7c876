/*
 * Supplies VideoRecorder with the current URL, the study name and a page allowance check.
 */
package app.recording;

public interface SessionPolicy {
    String getCurrentUrl();

    String getStudyName();

    boolean isAllowedPage(String url);
}
