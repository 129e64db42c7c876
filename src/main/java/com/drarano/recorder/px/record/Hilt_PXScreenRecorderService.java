/*
 * Injects the screen recorder service from its service component in onCreate(), before the
 * superclass onCreate runs. The ServiceComponentManager is created lazily with double-checked
 * locking on componentLock, and generatedComponent() delegates to it. injectIfNecessary() casts
 * that component to PXScreenRecorderInjector and injects once.
 */
package com.drarano.recorder.px.record;

import com.drarano.recorder.screenrecorder.utils.CustomIntentService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;


public abstract class Hilt_PXScreenRecorderService extends CustomIntentService implements
        GeneratedComponentManager {
    private volatile ServiceComponentManager componentManager;

    private final Object componentLock = new Object();

    private boolean injected = false;

    /**
     * Passes the name to CustomIntentService. No context listener is registered here, so injection
     * waits for onCreate().
     */
    Hilt_PXScreenRecorderService(String name) {
        super(name);
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public final ServiceComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected ServiceComponentManager createComponentManager() {
        return new ServiceComponentManager(this);
    }

    protected void injectIfNecessary() {
        if (!injected) {
            injected = true;
            ((PXScreenRecorderInjector) generatedComponent()).injectScreenRecorderService((PXScreenRecorderService) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onCreate() {
        // Fields must be populated before the superclass onCreate() may use them.
        injectIfNecessary();
        super.onCreate();
    }
}
