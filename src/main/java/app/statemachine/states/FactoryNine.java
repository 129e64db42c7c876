/*
 * Fills an InitialQuestionnaireState's fields from nine positional providers. injectMembers casts
 * the target and hands it to injectFields, which sets the five shared fields through StateInjector
 * and four more through the static setters here. Most dependencies are resolved at injection time,
 * but two are not: the first provider reaches the state as a Lazy, and the seventh is stored as
 * the Provider itself for flowOperation.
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

public final class FactoryNine implements MembersInjector {
  /**
   * The expected order is handles, ActionFactory, PresentationManager, AlbeNiaPresentationManager,
   * Logger, InnerBrowserManager, the flowOperation provider, OperationQueue and
   * SurveySessionManager. This differs from the order in which the setters below are declared.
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

  public FactoryNine(Provider firstProvider,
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
    return new FactoryNine(firstProvider,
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
    injectFields((InitialQuestionnaireState) target);
  }

  /**
   * Takes a Provider rather than a value, so the state can call get() whenever it needs one;
   * whether repeated calls return the same object is up to that provider.
   */
  public static void setFlowOperation(InitialQuestionnaireState instance, Provider param) {
    instance.flowOperation = param;
  }

  public static void setInnerBrowserManager(InitialQuestionnaireState instance, InnerBrowserManager param) {
    instance.innerBrowserManager = param;
  }

  public static void setStudyManager(InitialQuestionnaireState instance, SurveySessionManager param) {
    instance.studyManager = param;
  }

  public static void setSyncHttpOperationQueue(InitialQuestionnaireState instance, OperationQueue param) {
    instance.syncHttpOperationQueue = param;
  }

  public void injectFields(InitialQuestionnaireState instance) {
    StateInjector.setHandles(instance, DoubleCheck.lazy(firstProvider));
    StateInjector.setActionFactory(instance, (ActionFactory) secondProvider.get());
    StateInjector.setPresentationManager(instance, (PresentationManager) thirdProvider.get());
    StateInjector.setAlbeNiaPresentationManager(instance, (AlbeNiaPresentationManager) fourthProvider.get());
    StateInjector.setLog(instance, (Logger) fifthProvider.get());
    setInnerBrowserManager(instance, (InnerBrowserManager) sixthProvider.get());
    // No get() here: the seventh provider is passed as is, so nothing it would create exists yet,
    // and a null provider ends up as a null field instead of failing now.
    setFlowOperation(instance, seventhProvider);
    setSyncHttpOperationQueue(instance, (OperationQueue) eighthProvider.get());
    setStudyManager(instance, (SurveySessionManager) ninthProvider.get());
  }
}
