/*
 * The context callback registered in the constructor calls injectIfNecessary(), which casts
 * generatedComponent() to DordeRenSuccessActivityInjector and passes the activity to it.
 * generatedComponent() delegates to the lazily created ActivityComponentManager. View models are
 * created through Hilt's activity factory layered over the superclass default.
 */
package com.drarano.recorder.px.dorderen;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.drarano.recorder.common.arch.BaseComposeActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base for DordeRenSuccessActivity. It creates its component manager on first use and
 * injects fields once a context is available.
 */
public abstract class Hilt_DordeRenSuccessActivity extends BaseComposeActivity
        implements GeneratedComponentManager {
    /**
     * Stays null until the first generatedComponent() or getComponentManager() call. Volatile lets
     * the unlocked null check see the published instance.
     */
    private volatile ActivityComponentManager componentManager;

    /**
     * A private lock object, so creating the manager does not synchronize on the activity itself.
     */
    private final Object componentLock = new Object();

    private boolean injected = false;

    Hilt_DordeRenSuccessActivity() {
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
        // The guard injects at most once per instance, even if the context callback fires again.
        if (!injected) {
            injected = true;
            ((DordeRenSuccessActivityInjector) generatedComponent())
                    .injectDordeRenSuccessActivity(
                            (DordeRenSuccessActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory receives the superclass factory as its delegate.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
