/*
 * Supplies a single constant fully qualified view model class name.
 */
package welcome;

/**
 * View model names
 */
public abstract class ViewModelNames {
    public static String getViewModelName() {
        return "com.drarano.recorder.create_account.welcome.RegistrationWelcomeViewModel";
    }
}
