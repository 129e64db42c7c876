/*
 * Injects a QuestionnaireState from eleven positional providers, the largest set here. After the
 * five shared StateInjector fields, it fills six fields of its own through static setters. Three
 * of the eleven reach the state unresolved: the first and tenth as a Lazy each, and the ninth as
 * the Provider itself for flowOperation. injectMembers casts the target and delegates to
 * injectFields, which resolves the other eight with get() once per call, in line order.
 */
package app.statemachine.states;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;
import action.ActionFactory;
import app.injection3.InnerBrowserManager;
import statemachine.StateInjector;
import app.study2.OperationQueue;
import app.support.AppInfo;
import app.survey2.SurveySessionManager;
import logging.Logger;
import presentation.PresentationManager;
import com.zalviria.sdk.albenia.AlbeNiaPresentationManager;

public final class FactoryTen implements MembersInjector {
  /**
   * The order is handles, ActionFactory, PresentationManager, AlbeNiaPresentationManager, Logger,
   * InnerBrowserManager, AppInfo, OperationQueue, the flowOperation provider, the provider behind
   * the checkListManager Lazy, and SurveySessionManager.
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
  private final Provider tenthProvider;
  private final Provider eleventhProvider;

  public FactoryTen(Provider firstProvider,
      Provider secondProvider,
      Provider thirdProvider,
      Provider fourthProvider,
      Provider fifthProvider,
      Provider sixthProvider,
      Provider seventhProvider,
      Provider eighthProvider,
      Provider ninthProvider,
      Provider tenthProvider,
      Provider eleventhProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
    this.fourthProvider = fourthProvider;
    this.fifthProvider = fifthProvider;
    this.sixthProvider = sixthProvider;
    this.seventhProvider = seventhProvider;
    this.eighthProvider = eighthProvider;
    this.ninthProvider = ninthProvider;
    this.tenthProvider = tenthProvider;
    this.eleventhProvider = eleventhProvider;
  }

  public static MembersInjector create(Provider firstProvider,
      Provider secondProvider,
      Provider thirdProvider,
      Provider fourthProvider,
      Provider fifthProvider,
      Provider sixthProvider,
      Provider seventhProvider,
      Provider eighthProvider,
      Provider ninthProvider,
      Provider tenthProvider,
      Provider eleventhProvider) {
    return new FactoryTen(firstProvider,
        secondProvider,
        thirdProvider,
        fourthProvider,
        fifthProvider,
        sixthProvider,
        seventhProvider,
        eighthProvider,
        ninthProvider,
        tenthProvider,
        eleventhProvider);
  }

  @Override
  public void injectMembers(Object target) {
    // Any target other than a QuestionnaireState ends in ClassCastException, with no field
    // written.
    injectFields((QuestionnaireState) target);
  }

  public static void setApplicationUtils(QuestionnaireState instance, AppInfo param) {
    instance.applicationUtils = param;
  }

  /**
   * The parameter is Lazy, not the app.checklist.ChecklistManager type the
   * other state injectors use for a field of the same name.
   */
  public static void setCheckListManager(QuestionnaireState instance, Lazy param) {
    instance.checkListManager = param;
  }

  /**
   * Stores the ninth provider unchanged; every get() the state makes later is answered by it.
   */
  public static void setFlowOperation(QuestionnaireState instance, Provider param) {
    instance.flowOperation = param;
  }

  public static void setInnerBrowserManager(QuestionnaireState instance, InnerBrowserManager param) {
    instance.innerBrowserManager = param;
  }

  public static void setStudyManager(QuestionnaireState instance, SurveySessionManager param) {
    instance.studyManager = param;
  }

  public static void setSyncHttpOperationQueue(QuestionnaireState instance, OperationQueue param) {
    instance.syncHttpOperationQueue = param;
  }

  public void injectFields(QuestionnaireState instance) {
    // A Lazy calls the wrapped provider's get() on its own first get() and returns the cached
    // result after that, so the handles cost nothing until used.
    StateInjector.setHandles(instance, DoubleCheck.lazy(firstProvider));
    StateInjector.setActionFactory(instance, (ActionFactory) secondProvider.get());
    StateInjector.setPresentationManager(instance, (PresentationManager) thirdProvider.get());
    StateInjector.setAlbeNiaPresentationManager(instance, (AlbeNiaPresentationManager) fourthProvider.get());
    StateInjector.setLog(instance, (Logger) fifthProvider.get());
    setInnerBrowserManager(instance, (InnerBrowserManager) sixthProvider.get());
    // The seventh provider must yield an AppInfo. Because Provider is raw here, a wrong position
    // shows up only as a ClassCastException at this cast.
    setApplicationUtils(instance, (AppInfo) seventhProvider.get());
    setSyncHttpOperationQueue(instance, (OperationQueue) eighthProvider.get());
    setFlowOperation(instance, ninthProvider);
    // The tenth provider goes through DoubleCheck.lazy, like the first, rather than through its own
    // get(), and the result is passed on as an Lazy.
    setCheckListManager(instance, DoubleCheck.lazy(tenthProvider));
    setStudyManager(instance, (SurveySessionManager) eleventhProvider.get());
  }
}
