package com.drarano.recorder.report_problem;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.drarano.recorder.common.arch.BaseActivity;

/**
 * Injects ReportProblemActivity once per instance, from the context-available callback, and builds
 * its component manager lazily.
 */
public abstract class Hilt_ReportProblemActivity extends BaseActivity implements td.c_2 {
    private volatile rd.a_2 componentManager;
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

    public final rd.a_2 getComponentManager() {
      // Double-checked locking: the volatile field lets the unlocked read see a finished manager,
      // and the recheck under the lock keeps two threads from each creating one.
      if (componentManager == null) {
        synchronized (componentLock) {
          if (componentManager == null) {
            componentManager = createComponentManager();
          }
        }
      }
      return componentManager;
    }

    protected rd.a_2 createComponentManager() {
      return new rd.a_2(this);
    }

    protected void injectActivity() {
      // The flag keeps a repeated call from injecting twice.
      if (!injected) {
        injected = true;
        final ReportProblemInjector appInjector = (ReportProblemInjector) m0();

        // Throws ClassCastException if this instance is not a ReportProblemActivity.
        final ReportProblemActivity UncheckedActivity = (ReportProblemActivity) td.e_2.a(this);
        appInjector.inject(UncheckedActivity);
      }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return qd.a_2.a(this,
      super.getDefaultViewModelProviderFactory());
    }
    @Override
    public final Object m0() {
      return getComponentManager().m0();
    }

}
