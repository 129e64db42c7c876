/*
 * Static helper that writes a presenter into a RequirementsController field; the class itself is
 * abstract and cannot be instantiated.
 */
package app.recording2;
import dagger.MembersInjector;

public abstract class RecordingInjector implements MembersInjector {
    public static void injectCallback(RequirementsController controller, RequirementsPresenter presenter) {
        controller.presenter = presenter;
    }
}
