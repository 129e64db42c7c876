package app.touch;

import Bd.a_2;
import tracking.Database;
import kd.b_2;
import logging.Logger;

/**
 * Fills the manager's tracker and logger fields from their providers.
 */
public final class TouchInterceptManagerInjector implements b_2 {
  private final a_2 touchTrackerProvider;
  private final a_2 loggerProvider;

  public TouchInterceptManagerInjector(a_2 touchTrackerProvider, a_2 loggerProvider) {
    this.touchTrackerProvider = touchTrackerProvider;
    this.loggerProvider = loggerProvider;
  }

  public static b_2 create(a_2 touchTrackerProvider, a_2 loggerProvider) {
    return new TouchInterceptManagerInjector(touchTrackerProvider, loggerProvider);
  }

  public static void injectTouchTracker(AutomaticTouchInterceptManager instance, Database touchTracker) {
    instance.touchTracker = touchTracker;
  }

  public static void injectLogger(AutomaticTouchInterceptManager instance, Logger logger) {
    instance.logger = logger;
  }

  /**
   * Takes fresh values from both providers on each call, tracker first, then logger.
   */
  public void injectFields(AutomaticTouchInterceptManager instance) {
    injectTouchTracker(instance, (Database) this.touchTrackerProvider.get());
    injectLogger(instance, (Logger) this.loggerProvider.get());
  }

  @Override
  public void injectMembers(Object instance) {
    // Throws ClassCastException for anything other than the manager.
    injectFields((AutomaticTouchInterceptManager) instance);
  }
}
