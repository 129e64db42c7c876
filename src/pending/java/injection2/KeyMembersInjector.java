package injection2;

import Bd.a_2;
import app.chathead.ChatHeadsManager;
import kd.b_2;
import presentation.PresentationManager;

public final class KeyMembersInjector implements b_2 {
    private final a_2 keyProvider;
    private final a_2 configProvider;

    public KeyMembersInjector(a_2 provider, a_2 provider2) {
        this.keyProvider = provider;
        this.configProvider = provider2;
    }

    public static b_2 create(a_2 provider, a_2 provider2) {
        return new KeyMembersInjector(provider, provider2);
    }

    public static void injectConfig(PresentTransition presentTransition, ChatHeadsManager chatHeadsManager) {
        presentTransition.chatHeadsManager = chatHeadsManager;
    }

    /**
     * The base manager is set first, then the chat heads manager from configProvider.
     */
    public void injectKey(PresentTransition presentTransition) {
        BaseMembersInjector.injectBase(presentTransition, (PresentationManager) this.keyProvider.get());
        injectConfig(presentTransition, (ChatHeadsManager) this.configProvider.get());
    }

    @Override
    public void injectMembers(Object obj) {
        injectKey((PresentTransition) obj);
    }
}
