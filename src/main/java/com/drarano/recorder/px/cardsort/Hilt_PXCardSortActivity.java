/*
 * Injects the card sort activity's dependencies once a context exists. The constructor registers a
 * listener whose callback calls inject(), which casts the activity to GeneratedComponentManager,
 * takes its component and passes the activity to it as a PXCardSortActivityInjector.
 */
package com.drarano.recorder.px.cardsort;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.drarano.recorder.cardsort.CardSortActivity;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_PXCardSortActivity extends CardSortActivity {
  private boolean injected = false;

 Hilt_PXCardSortActivity() {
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
    // The flag is set first, so any later inject() call, from the callback or elsewhere, does
    // nothing.
    if (!injected) {
      injected = true;
      ((PXCardSortActivityInjector) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectCardSortActivity((PXCardSortActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
