/*
 * Base activity that injects ActivityExecuteStudy's dependencies once a context is available,
 * using a lazily created ActivityComponentManager. The constructor registers a context listener.
 * On its first callback, inject casts the generated component to ActivityInjector and passes this
 * activity, and a flag blocks a second injection. The manager is created at most once through
 * double-checked locking on a volatile field. The default ViewModel factory is wrapped so Hilt can
 * supply view models.
 */
package com.drarano.recorder.execute_study;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.drarano.recorder.common.arch.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ActivityExecuteStudy extends BaseActivity implements GeneratedComponentManager<Object> {
  /** The lock to be used while setting up the component manager */
  private final Object componentManagerLock = new Object();

  /**
   * volatile makes the fully built manager visible to threads that skip the lock in
   * getComponentManager.
   */
  private volatile ActivityComponentManager componentManager;

  /**
   * Set before injecting, so a repeated context callback or direct inject call does not inject
   * twice.
   */
  private boolean injected = false;

  Hilt_ActivityExecuteStudy() {
    // Registered in the constructor so injection runs as soon as the activity's context becomes
    // available during creation.
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  /**
   * Returns the component manager, creating it lazily on first use.
   */
  public final ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        // The second check inside the lock stops two threads that both saw null from each creating
        // a manager.
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates the component manager.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((ActivityInjector) generatedComponent()).inject(UnsafeCasts.<ActivityExecuteStudy>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The parent factory is kept as the fallback that Hilt's activity factory wraps.
    return DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }
}
