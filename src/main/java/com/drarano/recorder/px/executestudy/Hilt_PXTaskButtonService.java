/*
 * Injects the task button service through its component, reached by casting the service to
 * GeneratedComponentManager. The injected flag stops repeat inject() calls from injecting again.
 */
package com.drarano.recorder.px.executestudy;

import com.drarano.recorder.execute_study.floatingView.TaskButtonService;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_PXTaskButtonService extends TaskButtonService {
  private boolean injected = false;

 Hilt_PXTaskButtonService() {
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((PXTaskButtonServiceInjector) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectTaskButtonService((PXTaskButtonService) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onCreate() {
    // Runs before super.onCreate(), so the injected fields are already set when the superclass
    // onCreate executes.
    inject();
    super.onCreate();
  }
}
