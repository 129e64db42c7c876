package bridge;

import android.content.Context;

import dagger.MembersInjector;
import javax.inject.Provider;
import logging.Logger;

/**
 * Fills a BridgeScriptProvider's logger and context.
 */
public final class BridgeScriptFactory implements MembersInjector<BridgeScriptProvider> {
    private final Provider loggerProvider;
    private final Provider contextProvider;

    private BridgeScriptFactory(Provider loggerProvider, Provider contextProvider) {
        this.loggerProvider = loggerProvider;
        this.contextProvider = contextProvider;
    }

    public static MembersInjector<BridgeScriptProvider> create(Provider loggerProvider, Provider contextProvider) {
        return new BridgeScriptFactory(loggerProvider, contextProvider);
    }

    @Override
    public void injectMembers(BridgeScriptProvider instance) {
        instance.logger = (Logger) loggerProvider.get();
        instance.context = (Context) contextProvider.get();
    }
}
