package injection2;

import Bd.a_2;
import app.chathead.ChatHeadsManager;
import kd.b_2;
import presentation.PresentationManager;

/**
 * Fills a ChatHeadsDismissTransition: settingsProvider must yield a PresentationManager and
 * stateProvider a ChatHeadsManager.
 */
public final class SliderMembersInjector implements b_2 {
    private final a_2 settingsProvider;
    private final a_2 stateProvider;

    public SliderMembersInjector(a_2 provider, a_2 provider2) {
        this.settingsProvider = provider;
        this.stateProvider = provider2;
    }

    public static b_2 create(a_2 provider, a_2 provider2) {
        return new SliderMembersInjector(provider, provider2);
    }

    public static void injectDelegate(ChatHeadsDismissTransition chatHeadsDismissTransition, ChatHeadsManager chatHeadsManager) {
        chatHeadsDismissTransition.chatHeadsManager = chatHeadsManager;
    }

    /**
     * The base manager is set before the chat heads manager; each provider is resolved once per
     * call.
     */
    public void injectSlider(ChatHeadsDismissTransition chatHeadsDismissTransition) {
        BaseMembersInjector.injectBase(chatHeadsDismissTransition, (PresentationManager) this.settingsProvider.get());
        injectDelegate(chatHeadsDismissTransition, (ChatHeadsManager) this.stateProvider.get());
    }

    @Override
    public void injectMembers(Object obj) {
        injectSlider((ChatHeadsDismissTransition) obj);
    }
}
