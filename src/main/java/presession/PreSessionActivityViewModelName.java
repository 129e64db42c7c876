/*
 * Returns the fully qualified name of the pre-session activity view model class.
 */
package presession;

public abstract class PreSessionActivityViewModelName {
    public static String className() {
        return "com.drarano.recorder.execute_study.presession.viewmodels.PreSessionActivityViewModel";
    }

}
