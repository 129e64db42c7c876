/*
 * Member injector for a RemoveContentTransition: each injection resolves the stored provider once
 * and hands the PresentationManager to BaseMembersInjector.injectBase, which sets the transition's
 * manager field.
 */
package injection2;

import dagger.MembersInjector;
import javax.inject.Provider;
import presentation.PresentationManager;

public final class HelperMembersInjector implements MembersInjector {
    private final Provider presentationManagerProvider;

    public HelperMembersInjector(Provider provider) {
        this.presentationManagerProvider = provider;
    }

    public static MembersInjector create(Provider provider) {
        return new HelperMembersInjector(provider);
    }

    public void injectHelper(RemoveContentTransition removeContentTransition) {
        BaseMembersInjector.injectBase(removeContentTransition, (PresentationManager) this.presentationManagerProvider.get());
    }

    @Override
    public void injectMembers(Object obj) {
        // The cast throws ClassCastException for anything that is not a RemoveContentTransition.
        injectHelper((RemoveContentTransition) obj);
    }
}
