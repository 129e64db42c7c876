package com.drarano.recorder.userdashboard.views.practicetest;

import Od.l_2;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.drarano.recorder.common.arch.BaseViewBindingActivity;

import e.b_2;

import injection.PracticeTestPreviewActivityComponent;

import td.c_2;

/**
 * Base activity that builds its DI component lazily and injects the PracticeTestPreviewActivity
 * subclass into itself once.
 */
public abstract class Hilt_PracticeTestPreviewActivity<B extends H3.a_2> extends BaseViewBindingActivity<B> implements c_2 {
    /**
     * Volatile so the unlocked null check in componentManager() sees a fully built instance from
     * another thread.
     */
    private volatile rd.a_2 componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    Hilt_PracticeTestPreviewActivity(l_2 inflater) {
        super(inflater);
        // Injection is driven by the context-available callback, so it happens without the
        // subclass calling inject() itself.
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new b_2() {
            @Override
            public final void onContextAvailable(Context context) {
                Hilt_PracticeTestPreviewActivity.this.inject();
            }
        });
    }

    public final rd.a_2 componentManager() {
        // Double-checked locking: the lock is taken only until the first manager exists, and only
        // one is ever created.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    protected rd.a_2 createComponentManager() {
        return new rd.a_2(this);
    }

    @Override
    public final Object m0() {
        return componentManager().m0();
    }

    protected void inject() {
        // The flag makes repeated calls no-ops, so the component injects this activity at most
        // once.
        if (!this.injected) {
            this.injected = true;
            ((PracticeTestPreviewActivityComponent) m0()).injectPracticeTestPreviewActivity((PracticeTestPreviewActivity) td.e_2.a(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory rather than replacing it, keeping the superclass behaviour as
        // the fallback.
        return qd.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }
}
