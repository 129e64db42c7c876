/*
 * Supplies a GdprConsentState with its dependencies from eight providers in fixed positions.
 * injectMembers casts the target to GdprConsentState and calls injectFields. That method fills the
 * five shared state fields through StateInjector, then an InnerBrowserManager, a ChecklistManager
 * and a SurveySessionManager through the static setters here. Every provider except the first,
 * which sits behind a Lazy, is asked for a value during injection.
 */
package app.statemachine.states;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;
import action.ActionFactory;
import app.checklist.ChecklistManager;
import app.injection3.InnerBrowserManager;
import statemachine.StateInjector;
import app.survey2.SurveySessionManager;
import logging.Logger;
import presentation.PresentationManager;
import com.zalviria.sdk.albenia.AlbeNiaPresentationManager;

public final class FactoryTwo implements MembersInjector {
  /**
   * Providers six to eight must yield InnerBrowserManager, ChecklistManager and
   * SurveySessionManager, in that order; the constructor stores them without checking types or
   * null.
   */
  private final Provider firstProvider;
  private final Provider secondProvider;
  private final Provider thirdProvider;
  private final Provider fourthProvider;
  private final Provider fifthProvider;
  private final Provider sixthProvider;
  private final Provider seventhProvider;
  private final Provider eighthProvider;

  public FactoryTwo(Provider firstProvider,
      Provider secondProvider,
      Provider thirdProvider,
      Provider fourthProvider,
      Provider fifthProvider,
      Provider sixthProvider,
      Provider seventhProvider,
      Provider eighthProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
    this.fourthProvider = fourthProvider;
    this.fifthProvider = fifthProvider;
    this.sixthProvider = sixthProvider;
    this.seventhProvider = seventhProvider;
    this.eighthProvider = eighthProvider;
  }

  public static MembersInjector create(Provider firstProvider,
      Provider secondProvider,
      Provider thirdProvider,
      Provider fourthProvider,
      Provider fifthProvider,
      Provider sixthProvider,
      Provider seventhProvider,
      Provider eighthProvider) {
    // Same as calling the constructor: it only stores the eight providers and resolves none of
    // them.
    return new FactoryTwo(firstProvider,
        secondProvider,
        thirdProvider,
        fourthProvider,
        fifthProvider,
        sixthProvider,
        seventhProvider,
        eighthProvider);
  }

  @Override
  public void injectMembers(Object target) {
    // Wrong target types fail here with a ClassCastException, before injectFields touches any
    // field.
    injectFields((GdprConsentState) target);
  }

  public static void setCheckListManager(GdprConsentState instance, ChecklistManager param) {
    instance.checkListManager = param;
  }

  public static void setInnerBrowserManager(GdprConsentState instance, InnerBrowserManager param) {
    instance.innerBrowserManager = param;
  }

  public static void setStudyManager(GdprConsentState instance, SurveySessionManager param) {
    instance.studyManager = param;
  }

  public void injectFields(GdprConsentState instance) {
    StateInjector.setHandles(instance, DoubleCheck.lazy(firstProvider));
    StateInjector.setActionFactory(instance, (ActionFactory) secondProvider.get());
    StateInjector.setPresentationManager(instance, (PresentationManager) thirdProvider.get());
    StateInjector.setAlbeNiaPresentationManager(instance, (AlbeNiaPresentationManager) fourthProvider.get());
    StateInjector.setLog(instance, (Logger) fifthProvider.get());
    // These three are resolved at injection time, so each provider's get() runs now. Any exception
    // it throws stops injection with the shared fields already set.
    setInnerBrowserManager(instance, (InnerBrowserManager) sixthProvider.get());
    setCheckListManager(instance, (ChecklistManager) seventhProvider.get());
    setStudyManager(instance, (SurveySessionManager) eighthProvider.get());
  }
}
