/*
 * Supplies one fixed, fully qualified class name string through a static getter.
 */
package login.signing;

public abstract class SigningViewModelNames {

    public static String getClassName() {
        return "com.drarano.recorder.startup.login.views.signing.SigningViewModel";
    }
}
