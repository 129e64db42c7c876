package com.drarano.recorder.execute_study;

import com.drarano.recorder.common.analytics.SumoLogicEventLogger;
import com.drarano.recorder.data.usecase.TestSessionUseCase;

import dagger.MembersInjector;

/**
 * Static setters that assign ActivityExecuteStudy fields directly, so those fields must not be
 * private. The controller goes into executeStudyController.
 */
public abstract class ExecuteStudyInjector implements MembersInjector<ActivityExecuteStudy> {

  public static void injectController(ActivityExecuteStudy instance, ExecuteStudyController controller) {
    instance.executeStudyController = controller;
  }

  public static void injectStudyUseCase(ActivityExecuteStudy instance, TestSessionUseCase testSessionUseCase) {
    instance.sessionUseCase = testSessionUseCase;
  }

  public static void injectAnalytics(ActivityExecuteStudy instance, SumoLogicEventLogger utAnalytics) {
    instance.utAnalytics = utAnalytics;
  }

}
