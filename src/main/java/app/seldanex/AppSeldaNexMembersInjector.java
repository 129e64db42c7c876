/*
 * Fills AppSeldaNex's dependencies from providers. The static setters can also be called directly
 * to set a single field without a provider.
 */
package app.seldanex;

import app.statemachine.StateMachine;
import app.support.AppInfo;
import app.support.Clock;
import app.survey2.SurveySessionManager;
import logging.Logger;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets the five AppSeldaNex fields, fetching a fresh value from each provider on every
 * injection.
 */
public final class AppSeldaNexMembersInjector implements MembersInjector {
  private final Provider configProvider;

  private final Provider clockProvider;

  private final Provider sessionProvider;

  private final Provider loggerProvider;

  private final Provider stateProvider;

  /**
   * Providers are stored as given, with no null check, so a null provider fails only when
   * injectMembers calls get on it.
   */
  public AppSeldaNexMembersInjector(Provider configProvider,
      Provider clockProvider, Provider sessionProvider,
      Provider loggerProvider, Provider stateProvider) {
    this.configProvider = configProvider;
    this.clockProvider = clockProvider;
    this.sessionProvider = sessionProvider;
    this.loggerProvider = loggerProvider;
    this.stateProvider = stateProvider;
  }

  /**
   * Only forwards to the constructor; each call returns a new injector holding the same providers.
   */
  public static MembersInjector create(Provider configProvider,
      Provider clockProvider, Provider sessionProvider,
      Provider loggerProvider, Provider stateProvider) {
    return new AppSeldaNexMembersInjector(configProvider, clockProvider, sessionProvider, loggerProvider, stateProvider);
  }

  /**
   * Fields are set in the order config, clock, session manager, logger, state. Each provider value
   * is cast to its field's type, so a wrong type throws ClassCastException and leaves the later
   * fields unset.
   */
  public void injectMembers(AppSeldaNex instance) {
    injectConfig(instance, (AppInfo) configProvider.get());
    injectClock(instance, (Clock) clockProvider.get());
    // sessionProvider supplies the StateMachine for sessionManager, while stateProvider supplies
    // the SurveySessionManager for sdkState.
    injectSessionManager(instance, (StateMachine) sessionProvider.get());
    injectLogger(instance, (Logger) loggerProvider.get());
    injectState(instance, (SurveySessionManager) stateProvider.get());
  }

  @Override
  public void injectMembers(Object o) {
    // Anything other than an AppSeldaNex throws ClassCastException here.
    injectMembers((AppSeldaNex) o);
  }

  /**
   * Writes the field named configuration.
   */
  public static void injectConfig(AppSeldaNex instance, AppInfo config) {
    instance.configuration = config;
  }

  public static void injectClock(AppSeldaNex instance, Clock clock) {
    instance.clock = clock;
  }

  public static void injectLogger(AppSeldaNex instance, Logger logger) {
    instance.logger = logger;
  }

  public static void injectSessionManager(AppSeldaNex instance, StateMachine sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void injectState(AppSeldaNex instance, SurveySessionManager sdkState) {
    instance.sdkState = sdkState;
  }
}
