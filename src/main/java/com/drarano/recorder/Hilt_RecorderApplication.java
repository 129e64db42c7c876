/*
 * Base application class that builds the app-wide dependency component lazily and injects the
 * application into it once. componentManager wraps a supplier that builds DaggerAppComponent with
 * an ApplicationContextModule over this instance. generatedComponent asks the manager for that
 * component. onCreate calls inject before super.onCreate, so injected members are set before the
 * rest of startup runs.
 */
package com.drarano.recorder;

import android.app.Application;

import app.graphql.RecorderSetup;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_RecorderApplication extends Application implements GeneratedComponentManagerHolder {
  private boolean injected = false;

  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(
      new ComponentSupplier() {
        @Override
        public Object get() {
          return DaggerAppComponent.newBuilder()
              .applicationContextModule(new ApplicationContextModule( Hilt_RecorderApplication.this))
              .build();
        }
      });

  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  protected void inject() {
    // The flag makes repeated inject calls, for example from a subclass, do nothing after the
    // first.
    if (!injected) {
      injected = true;
      ((RecorderSetup) generatedComponent()).configure(UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public void onCreate() {
    inject();
    super.onCreate();
  }
}
