/*
 * Base class that injects PreSessionActivity's dependencies through Hilt. The constructor
 * registers a context-available listener, so inject() runs as soon as the activity has a context.
 * The component comes from a component manager that is built lazily with double-checked locking.
 * inject() casts that component to PreSessionActivityInjector, and a guard flag keeps injection to
 * a single pass. The default ViewModel factory is wrapped so Hilt can supply view models.
 */
package com.drarano.recorder.execute_study.presession;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.drarano.recorder.common.arch.BaseComposeActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_PreSessionActivity extends BaseComposeActivity implements GeneratedComponentManager {

  /**
   * volatile lets a thread that skips the lock still see a fully built manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object lock = new Object();

  /**
   * Set before injecting, so later context callbacks do nothing.
   */
  private boolean injected = false;

  Hilt_PreSessionActivity() {
    super();
    // Registered in the constructor so the listener is in place before the activity gets its
    // context.
    addContextListener();
  }

  private void addContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  /**
   * Returns the component manager, creating it lazily under a lock on first access.
   */
  public final ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (lock) {
        // Checked again inside the lock so a thread that waited here reuses the manager the first
        // thread built instead of making a second one.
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

  /**
   * This method injects the dependencies into the activity.  It checks if the injection
   * process already happened so it will not inject new instances when it was already injected.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((PreSessionActivityInjector) this.generatedComponent())
          .inject(((PreSessionActivity) UnsafeCasts.unsafeCast(this)));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the superclass factory so Hilt-provided view models resolve and other view models fall
    // back to it.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }
}
