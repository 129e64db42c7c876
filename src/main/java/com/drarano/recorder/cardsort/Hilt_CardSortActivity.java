/*
 * Base activity that creates its ActivityComponentManager lazily and injects the activity once its
 * context becomes available. The constructor registers a context-available listener that calls
 * inject. inject casts the generated component to CardSortActivityInjector and passes it this
 * activity. getDefaultViewModelProviderFactory wraps the superclass factory with Hilt's activity
 * factory, so view models can come from the component.
 */
package com.drarano.recorder.cardsort;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.drarano.recorder.common.arch.BaseActivity;

import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_CardSortActivity extends BaseActivity implements
    GeneratedComponentManagerHolder {
  private final Object componentLock = new Object();
  /**
   * volatile lets the double-checked locking in componentManager publish a fully built manager to
   * other threads.
   */
  private volatile ActivityComponentManager componentManager;

  private boolean injected = false;

  Hilt_CardSortActivity() {
    super();
    // The listener is registered during construction so that injection happens before the activity
    // uses its context.
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(
        new OnContextAvailableListener() {
          @Override
          public void onContextAvailable(Context context) {
            inject();
          }
        });
  }

  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      // The field is checked again under componentLock, so threads that race here still create
      // only one manager.
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * componentManager calls this only while the field is null and inside the lock. A subclass may
   * override it to supply another manager.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      // The flag is set before injecting, so a repeated context callback does not inject twice.
      injected = true;
      CardSortActivityInjector activityInjector = ((CardSortActivityInjector) generatedComponent());
      CardSortActivity localCardSortActivity = UnsafeCasts.unsafeCast(this);
      activityInjector.injectActivity(localCardSortActivity);
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }
}
