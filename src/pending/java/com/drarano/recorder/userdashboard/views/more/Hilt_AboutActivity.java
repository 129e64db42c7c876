package com.drarano.recorder.userdashboard.views.more;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.drarano.recorder.common.arch.BaseComposeActivity;

/**
 * Base for AboutActivity that injects it once and wraps its default view-model factory.
 */
public abstract class Hilt_AboutActivity extends BaseComposeActivity implements td.c_2 {
  private volatile rd.a_2 componentManager;

  private final Object componentManagerLock = new Object();
  /**
   * Keeps inject() from running twice if the context callback fires again.
   */
  private boolean injected = false;

  Hilt_AboutActivity() {
    setupContextListener();
  }

  // Injection runs once the activity's context becomes available.
  private void setupContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  /**
   * Double-checked locking: the volatile read skips the lock once set, and the inner null check
   * stops two threads from each creating a manager.
   */
  public final rd.a_2 getComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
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

  protected void inject() {
    if (!injected) {
      // Set before injecting, so a re-entrant call during injection does nothing.
      injected = true;
      ((AboutActivityInjector) m0()).inject((AboutActivity) td.e_2.a(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return qd.a_2.a(
      this,
      super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object m0() {
    return getComponentManager().m0();
  }
}
