/*
 * Wires a FinalQuestionnaireState from nine providers given in a fixed order. The constructor and
 * create only keep the providers; injectMembers casts the target, and injectFields then resolves
 * them. It writes the five shared fields through StateInjector and the rest through the four
 * static setters here. Fields are set in injectFields' line order, so a provider that fails
 * part-way leaves the earlier fields set and the later ones untouched.
 */
package app.statemachine.states;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;
import action.ActionFactory;
import app.injection3.InnerBrowserManager;
import statemachine.StateInjector;
import app.study2.OperationQueue;
import app.survey2.SurveySessionManager;
import logging.Logger;
import presentation.PresentationManager;
import com.zalviria.sdk.albenia.AlbeNiaPresentationManager;

public final class FactorySix implements MembersInjector {
  /**
   * Positions six to nine map to InnerBrowserManager, the flowOperation provider, OperationQueue
   * and SurveySessionManager; providers one to five follow the StateInjector order.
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

  public FactorySix(Provider firstProvider,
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
    return new FactorySix(firstProvider,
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
    injectFields((FinalQuestionnaireState) target);
  }

  /**
   * Keeps the Provider rather than an object, so each later get() by the state goes to that
   * provider at that moment.
   */
  public static void setFlowOperation(FinalQuestionnaireState instance, Provider param) {
    instance.flowOperation = param;
  }

  public static void setInnerBrowserManager(FinalQuestionnaireState instance, InnerBrowserManager param) {
    instance.innerBrowserManager = param;
  }

  public static void setStudyManager(FinalQuestionnaireState instance, SurveySessionManager param) {
    instance.studyManager = param;
  }

  public static void setSyncHttpOperationQueue(FinalQuestionnaireState instance, OperationQueue param) {
    instance.syncHttpOperationQueue = param;
  }

  public void injectFields(FinalQuestionnaireState instance) {
    // Wrapping in a Lazy means the first provider isn't called during injection at all.
    StateInjector.setHandles(instance, DoubleCheck.lazy(firstProvider));
    StateInjector.setActionFactory(instance, (ActionFactory) secondProvider.get());
    StateInjector.setPresentationManager(instance, (PresentationManager) thirdProvider.get());
    StateInjector.setAlbeNiaPresentationManager(instance, (AlbeNiaPresentationManager) fourthProvider.get());
    StateInjector.setLog(instance, (Logger) fifthProvider.get());
    setInnerBrowserManager(instance, (InnerBrowserManager) sixthProvider.get());
    // Unlike its neighbours, the seventh provider is not called here; setFlowOperation stores the
    // provider itself.
    setFlowOperation(instance, seventhProvider);
    setSyncHttpOperationQueue(instance, (OperationQueue) eighthProvider.get());
    setStudyManager(instance, (SurveySessionManager) ninthProvider.get());
  }
}
