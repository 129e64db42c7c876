/*
 * Base for UploadService that builds a ServiceComponentManager on first use. In onCreate() it
 * hands the service to the component's attach() before the platform's own onCreate runs.
 */
package com.drarano.recorder.upload;

import android.app.Service;

import app.upload2.UploadServiceListener;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class BaseUploadService extends Service implements GeneratedComponentManagerHolder {
  private volatile ServiceComponentManager componentManager;

  private final Object componentManagerLock = new Object();
  private boolean injected = false;

  /**
   * Double-checked locking around the volatile field keeps creation to a single manager even when
   * threads race.
   */
  public final ServiceComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((UploadServiceListener) generatedComponent()).attach((UploadService) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public void onCreate() {
    // Runs before super.onCreate(), so the component has received the service before any start
    // command arrives.
    inject();
    super.onCreate();
  }
}
