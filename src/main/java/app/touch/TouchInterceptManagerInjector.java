/*
 * Dagger members injector that fills the package-private touchTracker and logger fields of an
 * AutomaticTouchInterceptManager. Each injection pulls a fresh value from both providers; the
 * static methods allow setting a single field directly.
 */
package app.touch;

import dagger.MembersInjector;
import javax.inject.Provider;
import tracking.Database;
import logging.Logger;

public final class TouchInterceptManagerInjector implements MembersInjector {
  private final Provider touchTrackerProvider;
  private final Provider loggerProvider;

  public TouchInterceptManagerInjector(Provider touchTrackerProvider, Provider loggerProvider) {
    this.touchTrackerProvider = touchTrackerProvider;
    this.loggerProvider = loggerProvider;
  }

  public static MembersInjector create(Provider touchTrackerProvider, Provider loggerProvider) {
    return new TouchInterceptManagerInjector(touchTrackerProvider, loggerProvider);
  }

  public static void injectTouchTracker(AutomaticTouchInterceptManager instance, Database touchTracker) {
    instance.touchTracker = touchTracker;
  }

  public static void injectLogger(AutomaticTouchInterceptManager instance, Logger logger) {
    instance.logger = logger;
  }

  public void injectFields(AutomaticTouchInterceptManager instance) {
    // The provider values are cast, so a provider yielding another type throws ClassCastException
    // here.
    injectTouchTracker(instance, (Database) this.touchTrackerProvider.get());
    injectLogger(instance, (Logger) this.loggerProvider.get());
  }

  @Override
  public void injectMembers(Object instance) {
    // Any instance that is not an AutomaticTouchInterceptManager fails this cast.
    injectFields((AutomaticTouchInterceptManager) instance);
  }
}
