/*
 * Member injector for a BoundsChangeTransition, which only needs the presentation manager: each
 * injection calls get on the provider once and passes the result to
 * BaseMembersInjector.injectBase.
 */
package injection2;

import dagger.MembersInjector;
import javax.inject.Provider;
import presentation.PresentationManager;

public final class ModelMembersInjector implements MembersInjector {
    private final Provider presentationManagerProvider;

    /**
     * The provider must yield a PresentationManager, or the cast in injectModel fails.
     */
    public ModelMembersInjector(Provider provider) {
        this.presentationManagerProvider = provider;
    }

    public static MembersInjector create(Provider provider) {
        return new ModelMembersInjector(provider);
    }

    public void injectModel(BoundsChangeTransition boundsChangeTransition) {
        BaseMembersInjector.injectBase(boundsChangeTransition, (PresentationManager) this.presentationManagerProvider.get());
    }

    @Override
    public void injectMembers(Object obj) {
        // A non-BoundsChangeTransition argument throws ClassCastException here.
        injectModel((BoundsChangeTransition) obj);
    }
}
