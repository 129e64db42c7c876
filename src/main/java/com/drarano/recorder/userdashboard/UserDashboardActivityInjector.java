package com.drarano.recorder.userdashboard;

/** Implemented by the generated component to inject a UserDashboardActivity. */
public interface UserDashboardActivityInjector {
  /**
   * Called at most once per activity, because the injected flag guards it.
   */
  void inject(UserDashboardActivity activity);
}
