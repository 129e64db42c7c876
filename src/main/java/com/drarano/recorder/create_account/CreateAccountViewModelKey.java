/*
 * Supplies the create-account view model key, throwing NullPointerException if the name lookup
 * returns null.
 */
package com.drarano.recorder.create_account;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class CreateAccountViewModelKey implements Factory {

  public static String getViewModelKey() {
    return (String)
        Preconditions.checkNotNullFromProvides(
            CreateAccountViewModelName.getViewModelClassName()
        );
  }
}
