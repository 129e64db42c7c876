package injection2;

import dagger.MembersInjector;
import javax.inject.Provider;
import app.chathead.ChatHeadsManager;
import presentation.PresentationManager;

public final class KeyMembersInjector implements MembersInjector {
    private final Provider presentationManagerProvider;
    private final Provider chatHeadsManagerProvider;

    public KeyMembersInjector(Provider provider, Provider provider2) {
        this.presentationManagerProvider = provider;
        this.chatHeadsManagerProvider = provider2;
    }

    public static MembersInjector create(Provider provider, Provider provider2) {
        return new KeyMembersInjector(provider, provider2);
    }

    public static void injectChatHeadsManager(PresentTransition presentTransition, ChatHeadsManager chatHeadsManager) {
        presentTransition.chatHeadsManager = chatHeadsManager;
    }

    /**
     * The base manager is set first, then the chat heads manager from chatHeadsManagerProvider.
     */
    public void injectKey(PresentTransition presentTransition) {
        BaseMembersInjector.injectBase(presentTransition, (PresentationManager) this.presentationManagerProvider.get());
        injectChatHeadsManager(presentTransition, (ChatHeadsManager) this.chatHeadsManagerProvider.get());
    }

    @Override
    public void injectMembers(Object obj) {
        injectKey((PresentTransition) obj);
    }
}
