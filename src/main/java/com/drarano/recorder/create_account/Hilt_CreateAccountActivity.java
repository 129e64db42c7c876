/*
 * Hilt base for the create-account activity. The constructor registers a listener so that, once
 * the context is available, injectOnce casts the generated component to CreateAccountInjector and
 * has it inject the activity. The component comes from an ActivityComponentManager that is created
 * lazily under a double-checked lock, and the injected flag limits injection to one run. The
 * default view model factory is wrapped by Hilt's activity factory so that Hilt view models can be
 * created.
 */
package com.drarano.recorder.create_account;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.drarano.recorder.common.arch.BaseComposeActivity;
import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_CreateAccountActivity extends BaseComposeActivity
    implements GeneratedComponentManagerHolder {

  // Component fields need to be volatile for double-check lock pattern to work correctly.
  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  Hilt_CreateAccountActivity() {
    super();
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        Hilt_CreateAccountActivity.this.injectOnce();
      }
    });
  }

  /**
   * The unlocked read skips the lock once the manager exists; the second read inside the lock
   * stops two threads from creating two managers.
   */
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

  /**
   * Creates the component manager. This method can be overridden to change the creation behavior.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void injectOnce() {
    if (!injected) {
      // The flag is set before injecting, so a repeated context-available callback does nothing.
      injected = true;
      ((CreateAccountInjector) generatedComponent()).injectActivity(
          (CreateAccountActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }
}
