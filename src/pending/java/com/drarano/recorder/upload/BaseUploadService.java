package com.drarano.recorder.upload;

import android.app.Service;

import app.upload2.UploadServiceListener;

/**
 * Injects UploadService in onCreate before super.onCreate, so its members are set before any
 * command is handled.
 */
abstract class BaseUploadService extends Service implements td.c_2 {
  private volatile rd.g_2 componentManager;

  private final Object componentManagerLock = new Object();
  private boolean injected = false;

  public final rd.g_2 getComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected rd.g_2 createComponentManager() {
    return new rd.g_2(this);
  }

  protected void inject() {
    // The flag turns any repeat call into a no-op.
    if (!injected) {
      injected = true;
      ((UploadServiceListener) m0()).attach((UploadService) td.e_2.a(this));
    }
  }

  @Override
  public final Object m0() {
    return getComponentManager().m0();
  }

  @Override
  public void onCreate() {
    inject();
    super.onCreate();
  }
}
