/*
 * Member injector for a CacheTask, built like the transition injectors. The first provider must
 * yield a PresentationManager, which is set through BaseMembersInjector.injectBase, and the second
 * a ChatHeadsManager, which injectConfig stores in chatHeadsManager.
 */
package injection2;

import dagger.MembersInjector;
import javax.inject.Provider;
import app.chathead.ChatHeadsManager;
import presentation.PresentationManager;

public final class ProcessorMembersInjector implements MembersInjector {
    private final Provider processorProvider;
    private final Provider configProvider;

    public ProcessorMembersInjector(Provider provider, Provider provider2) {
        this.processorProvider = provider;
        this.configProvider = provider2;
    }

    public static MembersInjector create(Provider provider, Provider provider2) {
        return new ProcessorMembersInjector(provider, provider2);
    }

    public static void injectConfig(CacheTask cacheTask, ChatHeadsManager chatHeadsManager) {
        cacheTask.chatHeadsManager = chatHeadsManager;
    }

    public void injectProcessor(CacheTask cacheTask) {
        // Both providers are resolved on each injection, the manager first.
        BaseMembersInjector.injectBase(cacheTask, (PresentationManager) this.processorProvider.get());
        injectConfig(cacheTask, (ChatHeadsManager) this.configProvider.get());
    }

    @Override
    public void injectMembers(Object obj) {
        // Throws ClassCastException for any object that is not a CacheTask.
        injectProcessor((CacheTask) obj);
    }
}
