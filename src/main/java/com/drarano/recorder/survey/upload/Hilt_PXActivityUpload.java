/*
 * Injects PXActivityUpload from its activity component once a context is available. The
 * constructor adds a listener that calls injectIfNecessary(). That method casts
 * generatedComponent() to PXActivityUploadInjector and injects the activity a single time. The
 * ActivityComponentManager behind generatedComponent() is created on first use under
 * componentLock. View model creation goes through Hilt's activity factory wrapping the superclass
 * default.
 */
package com.drarano.recorder.survey.upload;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.drarano.recorder.upload.ActivityUpload;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_PXActivityUpload extends ActivityUpload implements GeneratedComponentManager {
    /**
     * Null until first needed. Volatile makes the instance assigned inside the lock visible to the
     * unlocked check in other threads.
     */
    private volatile ActivityComponentManager componentManager;

    private final Object componentLock = new Object();

    private boolean injected = false;

    Hilt_PXActivityUpload() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectIfNecessary();
            }
        });
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public final ActivityComponentManager getComponentManager() {
        // Rechecked after taking the lock, so two threads arriving together create only one
        // manager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    protected void injectIfNecessary() {
        if (!injected) {
            // Marked before the injector call, so a second callback does nothing.
            injected = true;
            ((PXActivityUploadInjector) generatedComponent())
                    .injectUploadActivity((PXActivityUpload) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass factory becomes the delegate inside Hilt's factory.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
