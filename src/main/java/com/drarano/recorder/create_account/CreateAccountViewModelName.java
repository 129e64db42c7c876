/*
 * Returns the fully qualified create-account view model class name as a constant.
 */
package com.drarano.recorder.create_account;

public abstract class CreateAccountViewModelName {
  public static String getViewModelClassName() {
    return "com.drarano.recorder.create_account.CreateAccountViewModel";
  }
}
