/*
 * Member injector for a ChatHeadsDismissTransition, built the same way as the one for
 * PresentTransition: it first sets the shared presentation manager through
 * BaseMembersInjector.injectBase, then the transition's own chatHeadsManager. Both providers are
 * resolved anew on each injection rather than once in the constructor.
 */
package injection2;

import dagger.MembersInjector;
import javax.inject.Provider;
import app.chathead.ChatHeadsManager;
import presentation.PresentationManager;

/**
 * Fills a ChatHeadsDismissTransition: presentationManagerProvider must yield a PresentationManager and
 * chatHeadsManagerProvider a ChatHeadsManager.
 */
public final class SliderMembersInjector implements MembersInjector {
    private final Provider presentationManagerProvider;
    private final Provider chatHeadsManagerProvider;

    public SliderMembersInjector(Provider presentationManagerProvider, Provider chatHeadsManagerProvider) {
        this.presentationManagerProvider = presentationManagerProvider;
        this.chatHeadsManagerProvider = chatHeadsManagerProvider;
    }

    public static MembersInjector create(Provider presentationManagerProvider, Provider chatHeadsManagerProvider) {
        return new SliderMembersInjector(presentationManagerProvider, chatHeadsManagerProvider);
    }

    public static void injectChatHeadsManager(ChatHeadsDismissTransition chatHeadsDismissTransition, ChatHeadsManager chatHeadsManager) {
        chatHeadsDismissTransition.chatHeadsManager = chatHeadsManager;
    }

    /**
     * The manager is set before the chat heads manager, so a failing get on the first provider
     * leaves both fields untouched.
     */
    public void injectSlider(ChatHeadsDismissTransition chatHeadsDismissTransition) {
        BaseMembersInjector.injectBase(chatHeadsDismissTransition, (PresentationManager) this.presentationManagerProvider.get());
        injectChatHeadsManager(chatHeadsDismissTransition, (ChatHeadsManager) this.chatHeadsManagerProvider.get());
    }

    @Override
    public void injectMembers(Object obj) {
        // Casting to ChatHeadsDismissTransition throws ClassCastException for other types.
        injectSlider((ChatHeadsDismissTransition) obj);
    }
}
