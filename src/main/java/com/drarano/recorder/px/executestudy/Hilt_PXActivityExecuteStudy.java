/*
 * Injects the execute study activity when a context becomes available. The constructor registers a
 * listener that calls inject(). inject() casts the activity to GeneratedComponentManager, takes
 * its component as a PXActivityExecuteStudyInjector and passes the activity in.
 */
package com.drarano.recorder.px.executestudy;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.drarano.recorder.execute_study.ActivityExecuteStudy;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_PXActivityExecuteStudy extends ActivityExecuteStudy {
  private boolean injected = false;

 Hilt_PXActivityExecuteStudy() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  protected void inject() {
    // Set before injecting, so any repeated inject() call is a no-op.
    if (!injected) {
      injected = true;
      ((PXActivityExecuteStudyInjector) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectExecuteStudyActivity((PXActivityExecuteStudy) UnsafeCasts.unsafeCast(this));
    }
  }
}
