package injection2;

import Bd.a_2;
import kd.b_2;
import presentation.PresentationManager;

public final class HelperMembersInjector implements b_2 {
    private final a_2 helperProvider;

    public HelperMembersInjector(a_2 provider) {
        this.helperProvider = provider;
    }

    public static b_2 create(a_2 provider) {
        return new HelperMembersInjector(provider);
    }

    /**
     * Sets only the base manager; RemoveContentTransition gets no other field from this injector.
     */
    public void injectHelper(RemoveContentTransition removeContentTransition) {
        BaseMembersInjector.injectBase(removeContentTransition, (PresentationManager) this.helperProvider.get());
    }

    @Override
    public void injectMembers(Object obj) {
        injectHelper((RemoveContentTransition) obj);
    }
}
