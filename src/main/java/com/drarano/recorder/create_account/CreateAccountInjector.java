package com.drarano.recorder.create_account;

// Injects dependencies into CreateAccountActivity
public interface CreateAccountInjector {
  /**
   * Called once per activity instance, from injectOnce.
   */
  void injectActivity(CreateAccountActivity activity);
}
