/*
 * Dagger members injector that fills OperationQueueManager's package-private loggerProvider and
 * configProvider fields from two raw Providers.
 */
package app.queue;

import app.resources.ResourceManager;
import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;
import logging.Logger;

public final class OperationQueueManagerMembersInjector implements MembersInjector {
    private final Provider loggerProvider;
    private final Provider configProvider;

    public OperationQueueManagerMembersInjector(Provider loggerProvider, Provider configProvider) {
        this.loggerProvider = loggerProvider;
        this.configProvider = configProvider;
    }

    public static MembersInjector create(Provider loggerProvider, Provider configProvider) {
        return new OperationQueueManagerMembersInjector(loggerProvider, configProvider);
    }

    public static void setLogger(OperationQueueManager operationQueueManager, Lazy<Logger> logger) {
        operationQueueManager.loggerProvider = logger;
    }

    public static void setConfig(OperationQueueManager operationQueueManager, ResourceManager resourceManager) {
        operationQueueManager.configProvider = resourceManager;
    }

    public void injectFields(OperationQueueManager operationQueueManager) {
        // DoubleCheck.lazy defers creating the Logger until its first get() and then reuses that
        // instance, while the config is fetched from its provider right away.
        setLogger(operationQueueManager, DoubleCheck.lazy(this.loggerProvider));
        setConfig(operationQueueManager, (ResourceManager) this.configProvider.get());
    }

    @Override
    public void injectMembers(Object obj) {
        // The cast throws ClassCastException for any object that isn't an OperationQueueManager.
        injectFields((OperationQueueManager) obj);
    }
}
