/*
 * Supplies a fixed, fully qualified class name for the survey upload view model.
 */
package app.survey;

public abstract class SurveyUploadViewModelName {
    public static String getClassName(){
        return "com.drarano.recorder.px.upload.viewmodels.SurveyUploadViewModel";
    }
}
