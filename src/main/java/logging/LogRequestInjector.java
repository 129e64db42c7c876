/*
 * Sets the four collaborators of a LogRequest: the URL source, the Logger, the HttpClient and the
 * OperationQueueManager. injectMembers() casts its argument and calls injectFields(). That method
 * resolves the logger, client and queue at once, but wraps the URL provider in DoubleCheck.lazy.
 * As a result, ZalviRiaUrls is obtained only when execute() first needs it.
 */
package logging;

import http.HttpClient;

import app.queue.OperationQueueManager;
import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

public final class LogRequestInjector implements MembersInjector {
    private final Provider urlGeneratorProvider;
    private final Provider loggerProvider;
    private final Provider httpClientProvider;
    private final Provider queueProvider;


    /**
     * Providers are stored by position. injectFields() casts their results, so a swapped argument
     * only fails there, with ClassCastException.
     */
    public LogRequestInjector(Provider urlGeneratorProvider,
                              Provider loggerProvider,
                              Provider httpClientProvider,
                              Provider queueProvider) {
        this.urlGeneratorProvider = urlGeneratorProvider;
        this.loggerProvider = loggerProvider;
        this.httpClientProvider = httpClientProvider;
        this.queueProvider = queueProvider;
    }

    public static MembersInjector create(Provider urlGeneratorProvider, Provider loggerProvider, Provider httpClientProvider, Provider queueProvider) {
        return new LogRequestInjector(urlGeneratorProvider, loggerProvider, httpClientProvider, queueProvider);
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

    /**
     * Takes a dagger Lazy rather than a Provider; execute() calls its get() on every run.
     */
    public static void setUrlGeneratorProvider(LogRequest instance, Lazy provider) {
        instance.urlGeneratorProvider = provider;
    }


    public void injectFields(LogRequest instance) {
        // The provider is not resolved here. execute() calls get() on the resulting urlGeneratorProvider
        // and casts the result to ZalviRiaUrls.
        setUrlGeneratorProvider(instance, DoubleCheck.lazy(urlGeneratorProvider));
        // Unlike the URL source, these three are resolved now, so each request holds the instances
        // the providers return at injection time.
        setLogger(instance, (Logger) this.loggerProvider.get());
        setHttpClient(instance, (HttpClient) this.httpClientProvider.get());
        setQueue(instance, (OperationQueueManager) this.queueProvider.get());
    }

    @Override
    public void injectMembers(Object instance) {
        // An argument that is not a LogRequest throws ClassCastException.
        injectFields((LogRequest) instance);
    }
}
