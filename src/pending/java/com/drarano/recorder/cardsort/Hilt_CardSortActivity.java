package com.drarano.recorder.cardsort;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.drarano.recorder.common.arch.BaseActivity;

import rd.a_2;

import td.c_2;
import td.e_2;

public abstract class Hilt_CardSortActivity extends BaseActivity implements
    c_2 {
  private final Object componentLock = new Object();
  private volatile a_2 componentManager;

  private boolean injected = false;

  Hilt_CardSortActivity() {
    super();
    // Injection is tied to the moment a context becomes available, so injected fields are set
    // without subclasses calling inject() themselves.
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(
        new e.b_2() {
          @Override
          public void onContextAvailable(Context context) {
            inject();
          }
        });
  }

  /**
   * Double-checked locking: the volatile field and the lock make sure only one manager is created,
   * even when threads race on the first call.
   */
  public final a_2 getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected a_2 createComponentManager() {
    return new a_2(this);
  }

  protected void inject() {
    // The flag stops a second injection if the listener fires more than once.
    if (!injected) {
      injected = true;
      CardSortActivityInjector activityInjector = ((CardSortActivityInjector) m0());
      CardSortActivity localCardSortActivity = e_2.a(this);
      activityInjector.injectActivity(localCardSortActivity);
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return qd.a_2.a(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object m0() {
    return getComponentManager().m0();
  }
}
