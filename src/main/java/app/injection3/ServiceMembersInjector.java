/*
 * Fills six fields of an InnerBrowserManager from providers. create and the constructor store one
 * provider per field. injectMembers casts its argument to InnerBrowserManager, so an object of any
 * other type throws ClassCastException, and then calls injectFields. injectFields calls each
 * provider's get once per injection and passes the value to a static setter; each setter can also
 * be called on its own to set a single field.
 */
package app.injection3;

import android.content.Context;

import app.seldanex.CoordinatorFactory;
import app.zalviria.RecordManager;
import app.support.DialogHelper;
import dagger.MembersInjector;
import javax.inject.Provider;
import logging.Logger;

public final class ServiceMembersInjector implements MembersInjector {
    private final Provider contextProvider;
    private final Provider loggerProvider;
    private final Provider mapperProvider;
    private final Provider settingsProvider;
    private final Provider storageProvider;
    private final Provider trackerProvider;

    /**
     * Parameters come in logger, tracker, context, storage, mapper, settings order, not the order
     * in which the fields are declared, and create passes them through in that same order.
     */
    public ServiceMembersInjector(Provider loggerProvider, Provider trackerProvider, Provider contextProvider, Provider storageProvider, Provider mapperProvider, Provider settingsProvider) {
        this.loggerProvider = loggerProvider;
        this.trackerProvider = trackerProvider;
        this.contextProvider = contextProvider;
        this.storageProvider = storageProvider;
        this.mapperProvider = mapperProvider;
        this.settingsProvider = settingsProvider;
    }

    public static MembersInjector create(Provider loggerProvider, Provider trackerProvider, Provider contextProvider, Provider storageProvider, Provider mapperProvider, Provider settingsProvider) {
        return new ServiceMembersInjector(loggerProvider, trackerProvider, contextProvider, storageProvider, mapperProvider, settingsProvider);
    }

    /**
     * setTracker fills alertUtils, setNetwork fills mapper, setSettings fills coordinatorFactory
     * and setStorage fills recordManager.
     */
    public static void setTracker(InnerBrowserManager instance, DialogHelper tracker) {
        instance.alertUtils = tracker;
    }

    public static void setContext(InnerBrowserManager instance, Context context) {
        instance.applicationContext = context;
    }

    public static void setSettings(InnerBrowserManager instance, CoordinatorFactory settings) {
        instance.coordinatorFactory = settings;
    }

    public static void setLogger(InnerBrowserManager instance, Logger logger) {
        instance.log = logger;
    }

    public static void setNetwork(InnerBrowserManager instance, InnerBrowserMapper network) {
        instance.mapper = network;
    }

    public static void setStorage(InnerBrowserManager instance, RecordManager storage) {
        instance.recordManager = storage;
    }

    public void injectFields(InnerBrowserManager instance) {
        // Fields are set in this order, logger first and settings last. Each provider is asked
        // again on every injection, so whether instances are shared depends on the providers.
        setLogger(instance, (Logger) this.loggerProvider.get());
        setTracker(instance, (DialogHelper) this.trackerProvider.get());
        setContext(instance, (Context) this.contextProvider.get());
        setStorage(instance, (RecordManager) this.storageProvider.get());
        setNetwork(instance, (InnerBrowserMapper) this.mapperProvider.get());
        setSettings(instance, (CoordinatorFactory) this.settingsProvider.get());
    }

    @Override
    public void injectMembers(Object instance) {
        injectFields((InnerBrowserManager) instance);
    }
}
