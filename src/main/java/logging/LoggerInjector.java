/*
 * Sets the four collaborators of a Logger from javax.inject Providers. The buffered queue and the
 * operation queue are resolved once, at injection. The entry and payload providers are handed over
 * unresolved, because Logger calls get() on them for each remote log record and each flush.
 * injectMembers() casts its argument to Logger and passes it to injectFields().
 */
package logging;

import app.queue.BufferedQueue;
import app.queue.OperationQueueManager;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class LoggerInjector implements MembersInjector {
    private final Provider sinkProvider;
    private final Provider queueProvider;
    private final Provider entryProvider;
    private final Provider payloadProvider;

    /**
     * The casts in Logger require entryProvider to yield LogEntry objects and payloadProvider to
     * yield LogRequest objects.
     */
    public LoggerInjector(Provider sinkProvider, Provider queueProvider, Provider entryProvider, Provider payloadProvider) {
        this.sinkProvider = sinkProvider;
        this.queueProvider = queueProvider;
        this.entryProvider = entryProvider;
        this.payloadProvider = payloadProvider;
    }

    public static MembersInjector create(Provider sinkProvider, Provider queueProvider, Provider entryProvider, Provider payloadProvider) {
        return new LoggerInjector(sinkProvider, queueProvider, entryProvider, payloadProvider);
    }

    public static void setSink(Logger instance, BufferedQueue sink) {
        instance.sink = sink;
    }

    public static void setEntryProvider(Logger instance, Provider provider) {
        instance.entryProvider = provider;
    }

    public static void setPayloadProvider(Logger instance, Provider provider) {
        instance.payloadProvider = provider;
    }

    public static void setQueue(Logger instance, OperationQueueManager queue) {
        instance.queue = queue;
    }


    /**
     * Must run before any logging call that reaches the remote path. Until then both providers are
     * null, and recordRemote() or onFlush() would throw NullPointerException.
     */
    public void injectFields(Logger instance) {
        setSink(instance, (BufferedQueue) this.sinkProvider.get());
        setQueue(instance, (OperationQueueManager) this.queueProvider.get());
        // Passed on unresolved, unlike sink and queue, so that Logger calls get() for each remote
        // record and each flush.
        setEntryProvider(instance, this.entryProvider);
        setPayloadProvider(instance, this.payloadProvider);
    }


    @Override
    public void injectMembers(Object instance) {
        injectFields((Logger) instance);
    }
}
