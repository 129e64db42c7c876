/*
 * Member injector for a PresentTransition that fills two fields: the shared presentation manager
 * through BaseMembersInjector.injectBase, and the transition's chatHeadsManager through its own
 * static helper. Each injection calls get on both providers, so whether instances are shared
 * across transitions depends on how those providers are scoped.
 */
package injection2;

import dagger.MembersInjector;
import javax.inject.Provider;
import app.chathead.ChatHeadsManager;
import presentation.PresentationManager;

public final class KeyMembersInjector implements MembersInjector {
    private final Provider presentationManagerProvider;
    private final Provider chatHeadsManagerProvider;

    public KeyMembersInjector(Provider presentationManagerProvider, Provider chatHeadsManagerProvider) {
        this.presentationManagerProvider = presentationManagerProvider;
        this.chatHeadsManagerProvider = chatHeadsManagerProvider;
    }

    public static MembersInjector create(Provider presentationManagerProvider, Provider chatHeadsManagerProvider) {
        return new KeyMembersInjector(presentationManagerProvider, chatHeadsManagerProvider);
    }

    /**
     * Writes the field only and resolves nothing, so the caller supplies an already resolved
     * manager.
     */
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
        // Any object other than a PresentTransition fails the cast with ClassCastException before
        // a field is touched.
        injectKey((PresentTransition) obj);
    }
}
