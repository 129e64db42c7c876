package com.drarano.recorder.startup.login;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.drarano.recorder.common.arch.BaseComposeActivity;

/**
 * Injects LoginActivity once per instance, from the context-available callback, and creates its
 * component manager lazily on first use.
 */
public abstract class Hilt_LoginActivity extends BaseComposeActivity implements td.c_2 {
    private volatile rd.a_2 componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    Hilt_LoginActivity() {
      this.setupContextListener();
    }

    private void setupContextListener() {
      // The constructor runs before the activity has a context, so injection waits for this
      // callback.
      this.addOnContextAvailableListener(new OnContextAvailableListener() {
        @Override
        public void onContextAvailable(Context context) {
          Hilt_LoginActivity.this.injectActivity();
        }
      });
    }

    public final rd.a_2 getComponentManager() {
      // Double-checked locking: volatile makes the unlocked read see a finished manager, and the
      // recheck under the lock prevents creating two.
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
      // Repeated calls do nothing after the first.
      if (!injected) {
        injected = true;
        final LoginActivityInjector appInjector = (LoginActivityInjector) m0();

        // Throws ClassCastException if this is not a LoginActivity.
        final LoginActivity UncheckedActivity = (LoginActivity) td.e_2.a(this);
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
