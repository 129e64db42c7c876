package injection2;

import Bd.a_2;
import kd.b_2;
import presentation.PresentationManager;

public final class ModelMembersInjector implements b_2 {
    private final a_2 modelProvider;

    public ModelMembersInjector(a_2 provider) {
        this.modelProvider = provider;
    }

    public static b_2 create(a_2 provider) {
        return new ModelMembersInjector(provider);
    }

    /**
     * Sets only the base manager on a BoundsChangeTransition.
     */
    public void injectModel(BoundsChangeTransition boundsChangeTransition) {
        BaseMembersInjector.injectBase(boundsChangeTransition, (PresentationManager) this.modelProvider.get());
    }

    @Override
    public void injectMembers(Object obj) {
        injectModel((BoundsChangeTransition) obj);
    }
}
