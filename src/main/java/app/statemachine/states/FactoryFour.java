/*
 * Sets up a LaunchState's dependencies in one pass. Callers build the injector through create or
 * the constructor, which only store the providers, and later call injectMembers, which casts the
 * target and runs injectFields. That method resolves the providers in position order, wrapping the
 * first in a Lazy and calling get() on the rest. It assigns each result to the state's field
 * through either StateInjector or the two setters declared here.
 */
package app.statemachine.states;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;
import action.ActionFactory;
import app.seldanex.AppSeldaNex;
import statemachine.StateInjector;
import app.support.AppInfo;
import logging.Logger;
import presentation.PresentationManager;
import com.zalviria.sdk.albenia.AlbeNiaPresentationManager;

/**
 * Field injector for LaunchState with seven positional providers: the five shared StateInjector
 * slots, then AppInfo and AppSeldaNex.
 */
public final class FactoryFour implements MembersInjector {
  private final Provider firstProvider;
  private final Provider secondProvider;
  private final Provider thirdProvider;
  private final Provider fourthProvider;
  private final Provider fifthProvider;
  private final Provider sixthProvider;
  private final Provider seventhProvider;

  public FactoryFour(Provider firstProvider,
      Provider secondProvider,
      Provider thirdProvider,
      Provider fourthProvider,
      Provider fifthProvider,
      Provider sixthProvider,
      Provider seventhProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
    this.fourthProvider = fourthProvider;
    this.fifthProvider = fifthProvider;
    this.sixthProvider = sixthProvider;
    this.seventhProvider = seventhProvider;
  }

  public static MembersInjector create(Provider firstProvider,
      Provider secondProvider,
      Provider thirdProvider,
      Provider fourthProvider,
      Provider fifthProvider,
      Provider sixthProvider,
      Provider seventhProvider) {
    return new FactoryFour(firstProvider,
        secondProvider,
        thirdProvider,
        fourthProvider,
        fifthProvider,
        sixthProvider,
        seventhProvider);
  }

  @Override
  public void injectMembers(Object target) {
    // Passing any other type throws ClassCastException before a single field is written.
    injectFields((LaunchState) target);
  }

  public static void setAppClosedDetector(LaunchState instance, AppSeldaNex param) {
    instance.appClosedDetector = param;
  }

  public static void setApplicationUtils(LaunchState instance, AppInfo param) {
    instance.applicationUtils = param;
  }

  public void injectFields(LaunchState instance) {
    // Only the handles are deferred: the Lazy wraps the first provider and calls its get() at most
    // once, on first use. The next four providers are resolved right away, in this order.
    StateInjector.setHandles(instance, DoubleCheck.lazy(firstProvider));
    StateInjector.setActionFactory(instance, (ActionFactory) secondProvider.get());
    StateInjector.setPresentationManager(instance, (PresentationManager) thirdProvider.get());
    StateInjector.setAlbeNiaPresentationManager(instance, (AlbeNiaPresentationManager) fourthProvider.get());
    StateInjector.setLog(instance, (Logger) fifthProvider.get());
    // The sixth provider must yield an AppInfo and the seventh an AppSeldaNex. Swapping them
    // at construction surfaces only here, as a ClassCastException.
    setApplicationUtils(instance, (AppInfo) sixthProvider.get());
    setAppClosedDetector(instance, (AppSeldaNex) seventhProvider.get());
  }
}
