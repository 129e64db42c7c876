package injection2;

import dagger.MembersInjector;
import javax.inject.Provider;
import app.chathead.ChatHeadsManager;
import presentation.PresentationManager;

public final class KeyMembersInjector implements MembersInjector {
    private final Provider keyProvider;
    private final Provider configProvider;

    public KeyMembersInjector(Provider provider, Provider provider2) {
        this.keyProvider = provider;
        this.configProvider = provider2;
    }

    public static MembersInjector create(Provider provider, Provider provider2) {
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
