package logging;

import http.HttpClient;

import app.queue.OperationQueueManager;

/**
 * Fills a LogRequest's four injected fields from providers.
 */
public final class LogRequestInjector implements kd.b_2 {
    private final Bd.a_2 keyProvider;
    private final Bd.a_2 loggerProvider;
    private final Bd.a_2 httpClientProvider;
    private final Bd.a_2 queueProvider;


    /**
     * All four parameters share one type, so the order must match the field each one feeds. A
     * mismatch appears as a ClassCastException in injectFields().
     */
    public LogRequestInjector(Bd.a_2 keyProvider,
                              Bd.a_2 loggerProvider,
                              Bd.a_2 httpClientProvider,
                              Bd.a_2 queueProvider) {
        this.keyProvider = keyProvider;
        this.loggerProvider = loggerProvider;
        this.httpClientProvider = httpClientProvider;
        this.queueProvider = queueProvider;
    }

    public static kd.b_2 create(Bd.a_2 keyProvider, Bd.a_2 loggerProvider, Bd.a_2 httpClientProvider, Bd.a_2 queueProvider) {
        return new LogRequestInjector(keyProvider, loggerProvider, httpClientProvider, queueProvider);
    }

    public static void setLogger(LogRequest instance, Logger logger) {
        instance.logger = logger;
    }

    public static void setHttpClient(LogRequest instance, HttpClient client) {
        instance.httpClient = client;
    }

    public static void setQueue(LogRequest instance, OperationQueueManager queue) {
        instance.queue = queue;
    }

    public static void setContextProvider(LogRequest instance, kd.a_2 provider) {
        instance.contextProvider = provider;
    }


    public void injectFields(LogRequest instance) {
        // keyProvider is not resolved here. execute() calls get() on the resulting contextProvider
        // and casts the result to ServiceUrls.
        setContextProvider(instance, ud.b_2.a(keyProvider));
        setLogger(instance, (Logger) this.loggerProvider.get());
        setHttpClient(instance, (HttpClient) this.httpClientProvider.get());
        setQueue(instance, (OperationQueueManager) this.queueProvider.get());
    }

    @Override
    public void injectMembers(Object instance) {
        // The instance must be a LogRequest, or a ClassCastException is thrown.
        injectFields((LogRequest) instance);
    }
}
