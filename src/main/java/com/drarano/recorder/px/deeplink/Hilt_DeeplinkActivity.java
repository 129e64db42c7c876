/*
 * Injects the deeplink activity's dependencies and sends view model creation through Hilt. The
 * constructor registers a context-available listener that calls injectIfNecessary(), which fetches
 * the component through generatedComponent() and injects the activity once. The component manager
 * is built lazily under double-checked locking on componentLock.
 * getDefaultViewModelProviderFactory() wraps the superclass factory in Hilt's activity factory.
 */
package com.drarano.recorder.px.deeplink;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.drarano.recorder.common.arch.BaseComposeActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_DeeplinkActivity extends BaseComposeActivity implements
        GeneratedComponentManager {
  /**
   * Volatile, so a thread that skips the lock still sees the manager fully built by the thread
   * that created it.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  Hilt_DeeplinkActivity() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectIfNecessary();
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  public final ActivityComponentManager getComponentManager() {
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

  protected void injectIfNecessary() {
    if (!injected) {
      // The flag is set before injecting, so a repeated context callback cannot inject a second
      // time.
      injected = true;
      ((DeeplinkActivityInjector) generatedComponent()).injectDeeplinkActivity((DeeplinkActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
