/*
 * Static helpers that write an AnalyticsLogger and a LogReporter into a FollowUpController's
 * fields; the class is abstract and defines no injectMembers of its own.
 */
package app.recorder2;

import com.drarano.recorder.common.analytics.LogReporter;

import dagger.MembersInjector;

public abstract class RecorderInjector implements MembersInjector {

  public static void injectConfig(FollowUpController instance, AnalyticsLogger configReporter) {
    instance.analyticsLogger = configReporter;
  }

  public static void injectAnalytics(FollowUpController instance, LogReporter loggerService) {
    instance.logReporter = loggerService;
  }

}
