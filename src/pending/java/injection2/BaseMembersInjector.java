package injection2;

import kd.b_2;
import presentation.PresentationManager;

public abstract class BaseMembersInjector implements b_2 {
    /**
     * Shared by every transition injector here; it writes only the manager field.
     */
    public static void injectBase(PresentationTransition transition, PresentationManager presentationManager) {
        transition.manager = presentationManager;
    }
}
