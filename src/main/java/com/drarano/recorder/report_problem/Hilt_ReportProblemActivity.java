/*
 * Wires Hilt injection into ReportProblemActivity. The constructor registers a context-available
 * listener that calls injectActivity. injectActivity gets the component from componentManager,
 * casts it to ReportProblemInjector and injects this activity, and the injected flag limits that
 * to one run per instance. componentManager builds the ActivityComponentManager lazily and at most
 * once, and the default ViewModel factory is wrapped so that Hilt supplies ViewModels.
 */
package com.drarano.recorder.report_problem;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.drarano.recorder.common.arch.BaseComposeActivity;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ReportProblemActivity extends BaseComposeActivity implements GeneratedComponentManagerHolder {
    /**
     * Volatile so that the double-checked null test in componentManager sees a fully built manager
     * written by another thread.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    Hilt_ReportProblemActivity() {
      this.setupContextListener();
    }

    private void setupContextListener() {
      this.addOnContextAvailableListener(new OnContextAvailableListener() {
        @Override
        public void onContextAvailable(Context context) {
          Hilt_ReportProblemActivity.this.injectActivity();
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
        // Set before injecting, so repeat callbacks do nothing and a failed inject is not retried.
        injected = true;
        final ReportProblemInjector appInjector = (ReportProblemInjector) generatedComponent();

        final ReportProblemActivity UncheckedActivity = (ReportProblemActivity) UnsafeCasts.unsafeCast(this);
        appInjector.inject(UncheckedActivity);
      }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      // The superclass factory is passed in as the delegate that Hilt's activity factory wraps.
      return DefaultViewModelFactories.getActivityFactory(this,
      super.getDefaultViewModelProviderFactory());
    }
    @Override
    public final Object generatedComponent() {
      return componentManager().generatedComponent();
    }

}
