package com.drarano.recorder.create_account;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.drarano.recorder.common.arch.BaseComposeActivity;

public abstract class Hilt_CreateAccountActivity extends BaseComposeActivity
    implements td.c_2 {

  // Component fields need to be volatile for double-check lock pattern to work correctly.
  private volatile rd.a_2 componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  Hilt_CreateAccountActivity() {
    super();
    // Context-available listeners fire before onCreate, so injection is done by then.
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new e.b_2() {
      @Override
      public void onContextAvailable(Context context) {
        Hilt_CreateAccountActivity.this.injectOnce();
      }
    });
  }

  /**
   * Double-checked locking: the manager is created at most once, even with concurrent callers.
   */
  public final rd.a_2 getComponent2() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates the component manager. This method can be overridden to change the creation behavior.
   */
  protected rd.a_2 createComponentManager() {
    return new rd.a_2(this);
  }

  protected void injectOnce() {
    // The flag makes injection run only on the first context callback.
    if (!injected) {
      injected = true;
      ((CreateAccountInjector) m0()).injectActivity(
          (CreateAccountActivity) td.e_2.a(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the default factory instead of replacing it.
    return qd.a_2.a(
        this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object m0() {
    return getComponent2().m0();
  }
}
