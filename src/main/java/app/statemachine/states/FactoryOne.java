/*
 * Injects a ChecklistIntroState with seven providers. It gets the five StateInjector slots every
 * state here gets, plus an OperationQueue from the sixth provider. The seventh provider is kept as
 * is for the state's flowOperation field. injectMembers casts and delegates to injectFields, which
 * reads the providers in position order.
 */
package app.statemachine.states;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;
import action.ActionFactory;
import app.study2.OperationQueue;
import statemachine.StateInjector;
import logging.Logger;
import presentation.PresentationManager;
import com.zalviria.sdk.albenia.AlbeNiaPresentationManager;

public final class FactoryOne implements MembersInjector {
  private final Provider firstProvider;
  private final Provider secondProvider;
  private final Provider thirdProvider;
  private final Provider fourthProvider;
  private final Provider fifthProvider;
  private final Provider sixthProvider;
  private final Provider seventhProvider;

  public FactoryOne(Provider firstProvider,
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
    return new FactoryOne(firstProvider,
        secondProvider,
        thirdProvider,
        fourthProvider,
        fifthProvider,
        sixthProvider,
        seventhProvider);
  }

  @Override
  public void injectMembers(Object target) {
    // Throws ClassCastException if target is not a ChecklistIntroState, leaving every field
    // untouched.
    injectFields((ChecklistIntroState) target);
  }

  public static void setFlowOperation(ChecklistIntroState instance, Provider param) {
    instance.flowOperation = param;
  }

  public static void setSyncHttpOperationQueue(ChecklistIntroState instance, OperationQueue param) {
    instance.syncHttpOperationQueue = param;
  }

  public void injectFields(ChecklistIntroState instance) {
    // The handles Lazy calls the first provider's get() only on its first use and caches that
    // value for later calls.
    StateInjector.setHandles(instance, DoubleCheck.lazy(firstProvider));
    StateInjector.setActionFactory(instance, (ActionFactory) secondProvider.get());
    StateInjector.setPresentationManager(instance, (PresentationManager) thirdProvider.get());
    StateInjector.setAlbeNiaPresentationManager(instance, (AlbeNiaPresentationManager) fourthProvider.get());
    StateInjector.setLog(instance, (Logger) fifthProvider.get());
    // The sixth provider is resolved once per injection, while the seventh, on the next line, is
    // handed over unresolved so the state decides when to call get().
    setSyncHttpOperationQueue(instance, (OperationQueue) sixthProvider.get());
    setFlowOperation(instance, seventhProvider);
  }
}
