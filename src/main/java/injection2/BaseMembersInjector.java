/*
 * Shared helper for the transition injectors below, which all call injectBase to set a
 * transition's presentation manager before setting any field of their own.
 */
package injection2;

import dagger.MembersInjector;
import presentation.PresentationManager;

public abstract class BaseMembersInjector implements MembersInjector {
    public static void injectBase(PresentationTransition transition, PresentationManager presentationManager) {
        transition.manager = presentationManager;
    }
}
