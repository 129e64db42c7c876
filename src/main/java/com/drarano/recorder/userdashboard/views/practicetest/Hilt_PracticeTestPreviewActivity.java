/*
 * Lazily creates a Hilt activity component manager and, once the activity's context is available,
 * uses the generated component to inject members into the PracticeTestPreviewActivity subclass.
 * The constructor registers the context listener that triggers injection, and the injected flag
 * limits injection to one run. The default ViewModel factory is routed through Hilt as well.
 */
package com.drarano.recorder.userdashboard.views.practicetest;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.viewbinding.ViewBinding;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;
import kotlin.jvm.functions.Function1;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.drarano.recorder.common.arch.BaseViewBindingActivity;


public abstract class Hilt_PracticeTestPreviewActivity<B extends ViewBinding> extends BaseViewBindingActivity<B> implements GeneratedComponentManagerHolder {
    /**
     * Volatile so the double-checked locking in componentManager() hands other threads a fully
     * built manager.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Guards inject() so members are injected only once, even if the context listener fires again.
     */
    private boolean injected = false;

    Hilt_PracticeTestPreviewActivity(Function1 inflater) {
        super(inflater);
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public final void onContextAvailable(Context context) {
                // Runs when ComponentActivity dispatches context availability, which happens
                // during onCreate.
                Hilt_PracticeTestPreviewActivity.this.inject();
            }
        });
    }

    public final ActivityComponentManager componentManager() {
        if (this.componentManager == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // creating a manager.
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    /**
     * Subclasses may override this to supply another manager; componentManager() calls it at most
     * once, under the lock.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    protected void inject() {
        if (!this.injected) {
            // The flag is set before the injection call, so a repeated inject() returns early and
            // does not inject twice.
            this.injected = true;
            ((PracticeTestPreviewActivityComponent) generatedComponent()).injectPracticeTestPreviewActivity((PracticeTestPreviewActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass factory so Hilt can provide ViewModels, with the given factory as
        // the fallback.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
