package injection2;

import Bd.a_2;
import app.chathead.ChatHeadsManager;
import kd.b_2;
import presentation.PresentationManager;

public final class ProcessorMembersInjector implements b_2 {
    private final a_2 processorProvider;
    private final a_2 configProvider;

    public ProcessorMembersInjector(a_2 provider, a_2 provider2) {
        this.processorProvider = provider;
        this.configProvider = provider2;
    }

    public static b_2 create(a_2 provider, a_2 provider2) {
        return new ProcessorMembersInjector(provider, provider2);
    }

    public static void injectConfig(CacheTask cacheTask, ChatHeadsManager chatHeadsManager) {
        cacheTask.chatHeadsManager = chatHeadsManager;
    }

    /**
     * keyProvider-style split: processorProvider yields the PresentationManager and configProvider
     * the ChatHeadsManager.
     */
    public void injectProcessor(CacheTask cacheTask) {
        BaseMembersInjector.injectBase(cacheTask, (PresentationManager) this.processorProvider.get());
        injectConfig(cacheTask, (ChatHeadsManager) this.configProvider.get());
    }

    @Override
    public void injectMembers(Object obj) {
        injectProcessor((CacheTask) obj);
    }
}
