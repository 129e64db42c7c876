/*
 * Injects dependencies into a CheckListState from seven providers held in fixed positions.
 * injectMembers casts its argument and hands it to injectFields. injectFields fills five fields
 * through StateInjector's shared setters and two more through the static setters declared here.
 * Only the first provider is deferred, wrapped in a Lazy; the other six are asked for a value once
 * per injected instance.
 */
package app.statemachine.states;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;
import action.ActionFactory;
import app.checklist.ChecklistManager;
import app.injection3.InnerBrowserManager;
import statemachine.StateInjector;
import logging.Logger;
import presentation.PresentationManager;
import com.zalviria.sdk.albenia.AlbeNiaPresentationManager;

public final class FactoryEight implements MembersInjector {
  /**
   * Positions matter: the first feeds the handles Lazy, and the second to fifth give
   * ActionFactory, PresentationManager, AlbeNiaPresentationManager and Logger. The sixth gives
   * InnerBrowserManager and the seventh ChecklistManager. None of them is checked for null here.
   */
  private final Provider firstProvider;
  private final Provider secondProvider;
  private final Provider thirdProvider;
  private final Provider fourthProvider;
  private final Provider fifthProvider;
  private final Provider sixthProvider;
  private final Provider seventhProvider;

  public FactoryEight(Provider firstProvider,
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
    return new FactoryEight(firstProvider,
        secondProvider,
        thirdProvider,
        fourthProvider,
        fifthProvider,
        sixthProvider,
        seventhProvider);
  }

  @Override
  public void injectMembers(Object target) {
    // A target that is not a CheckListState fails here with a ClassCastException before any field
    // is set.
    injectFields((CheckListState) target);
  }

  public static void setCheckListManager(CheckListState instance, ChecklistManager param) {
    instance.checkListManager = param;
  }

  public static void setInnerBrowserManager(CheckListState instance, InnerBrowserManager param) {
    instance.innerBrowserManager = param;
  }

  public void injectFields(CheckListState instance) {
    // DoubleCheck.lazy defers the first provider's get() until the state first asks its Lazy for a
    // value, and then reuses that one result.
    StateInjector.setHandles(instance, DoubleCheck.lazy(firstProvider));
    StateInjector.setActionFactory(instance, (ActionFactory) secondProvider.get());
    StateInjector.setPresentationManager(instance, (PresentationManager) thirdProvider.get());
    StateInjector.setAlbeNiaPresentationManager(instance, (AlbeNiaPresentationManager) fourthProvider.get());
    StateInjector.setLog(instance, (Logger) fifthProvider.get());
    setInnerBrowserManager(instance, (InnerBrowserManager) sixthProvider.get());
    setCheckListManager(instance, (ChecklistManager) seventhProvider.get());
  }
}
