/*
 * Wires Hilt injection into CompletedTestDetailsActivity. A listener registered in the constructor
 * calls injectActivity once the activity's context is available, so the subclass never calls it
 * itself. injectActivity asks componentManager for the component, which creates the
 * ActivityComponentManager lazily under componentLock. It then injects this activity through
 * CompletedTestDetailsInjector, at most once per instance. The default ViewModel factory is
 * replaced with Hilt's activity factory.
 */
package com.drarano.recorder.rewards;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.drarano.recorder.common.arch.BaseComposeActivity;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_CompletedTestDetailsActivity extends BaseComposeActivity implements GeneratedComponentManagerHolder {
    /**
     * Volatile so that a thread skipping the lock in componentManager still sees a fully built
     * manager.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    Hilt_CompletedTestDetailsActivity() {
      this.setupContextListener();
    }

    private void setupContextListener() {
      this.addOnContextAvailableListener(new OnContextAvailableListener() {
        @Override
        public void onContextAvailable(Context context) {
          Hilt_CompletedTestDetailsActivity.this.injectActivity();
        }
      });
    }

    public final ActivityComponentManager componentManager() {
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

    protected void injectActivity() {
      if (!injected) {
        // Set before injecting, so later calls return early even if inject threw.
        injected = true;
        final CompletedTestDetailsInjector appInjector = (CompletedTestDetailsInjector) generatedComponent();

        // This checked cast throws ClassCastException unless the instance is a
        // CompletedTestDetailsActivity.
        final CompletedTestDetailsActivity UncheckedActivity = (CompletedTestDetailsActivity) UnsafeCasts.unsafeCast(this);
        appInjector.inject(UncheckedActivity);

      }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      // Hilt's factory receives the superclass factory as its delegate.
      return DefaultViewModelFactories.getActivityFactory(this,
      super.getDefaultViewModelProviderFactory());
    }
    @Override
    public final Object generatedComponent() {
      return componentManager().generatedComponent();
    }

}
