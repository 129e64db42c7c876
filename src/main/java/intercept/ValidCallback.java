/*
 * Receives ValidManager's outcome: parsed StudyModel, or failure message.
 */
package intercept;

public interface ValidCallback {
    void onSuccess(StudyModel studyModel, boolean cpc);

    void onFailure(String message);
}
