/*
 * Fills a ChecklistState from nine providers. Besides the five fields every state here receives
 * through StateInjector, it uses its four static setters to set a ChecklistManager, an
 * OperationQueue, a SurveySessionManager and the flowOperation provider. injectMembers is the
 * entry point: it narrows the target and lets injectFields resolve the providers in order, leaving
 * the first behind a Lazy and the eighth unresolved.
 */
package app.statemachine.states;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;
import action.ActionFactory;
import app.checklist.ChecklistManager;
import statemachine.StateInjector;
import app.study2.OperationQueue;
import app.survey2.SurveySessionManager;
import logging.Logger;
import presentation.PresentationManager;
import com.zalviria.sdk.albenia.AlbeNiaPresentationManager;

public final class FactoryThree implements MembersInjector {
  /**
   * Position six is the ChecklistManager, seven the OperationQueue, eight the flowOperation
   * provider and nine the SurveySessionManager. This layout differs from the one used by the
   * questionnaire states' injectors.
   */
  private final Provider firstProvider;
  private final Provider secondProvider;
  private final Provider thirdProvider;
  private final Provider fourthProvider;
  private final Provider fifthProvider;
  private final Provider sixthProvider;
  private final Provider seventhProvider;
  private final Provider eighthProvider;
  private final Provider ninthProvider;

  public FactoryThree(Provider firstProvider,
      Provider secondProvider,
      Provider thirdProvider,
      Provider fourthProvider,
      Provider fifthProvider,
      Provider sixthProvider,
      Provider seventhProvider,
      Provider eighthProvider,
      Provider ninthProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
    this.fourthProvider = fourthProvider;
    this.fifthProvider = fifthProvider;
    this.sixthProvider = sixthProvider;
    this.seventhProvider = seventhProvider;
    this.eighthProvider = eighthProvider;
    this.ninthProvider = ninthProvider;
  }

  public static MembersInjector create(Provider firstProvider,
      Provider secondProvider,
      Provider thirdProvider,
      Provider fourthProvider,
      Provider fifthProvider,
      Provider sixthProvider,
      Provider seventhProvider,
      Provider eighthProvider,
      Provider ninthProvider) {
    return new FactoryThree(firstProvider,
        secondProvider,
        thirdProvider,
        fourthProvider,
        fifthProvider,
        sixthProvider,
        seventhProvider,
        eighthProvider,
        ninthProvider);
  }

  @Override
  public void injectMembers(Object target) {
    injectFields((ChecklistState) target);
  }

  /**
   * Here the field gets a ChecklistManager object, resolved during injection, rather than a Lazy.
   */
  public static void setCheckListManager(ChecklistState instance, ChecklistManager param) {
    instance.checkListManager = param;
  }

  public static void setFlowOperation(ChecklistState instance, Provider param) {
    instance.flowOperation = param;
  }

  public static void setStudyManager(ChecklistState instance, SurveySessionManager param) {
    instance.studyManager = param;
  }

  public static void setSyncHttpOperationQueue(ChecklistState instance, OperationQueue param) {
    instance.syncHttpOperationQueue = param;
  }

  public void injectFields(ChecklistState instance) {
    // DoubleCheck.lazy keeps the first provider uncalled until the state reads its handles.
    StateInjector.setHandles(instance, DoubleCheck.lazy(firstProvider));
    StateInjector.setActionFactory(instance, (ActionFactory) secondProvider.get());
    StateInjector.setPresentationManager(instance, (PresentationManager) thirdProvider.get());
    StateInjector.setAlbeNiaPresentationManager(instance, (AlbeNiaPresentationManager) fourthProvider.get());
    StateInjector.setLog(instance, (Logger) fifthProvider.get());
    setCheckListManager(instance, (ChecklistManager) sixthProvider.get());
    setSyncHttpOperationQueue(instance, (OperationQueue) seventhProvider.get());
    // The eighth provider is stored, not called, so a failure in creating its value appears only
    // when the state later calls get().
    setFlowOperation(instance, eighthProvider);
    setStudyManager(instance, (SurveySessionManager) ninthProvider.get());
  }
}
