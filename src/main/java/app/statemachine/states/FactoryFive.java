/*
 * Fills a BrowserState's dependencies from seven positional providers. injectMembers narrows the
 * target to BrowserState and delegates to injectFields. That method sets the five fields common to
 * states through StateInjector, then the browser and survey-session managers through the two
 * static setters here. Each call to injectFields builds a new Lazy over the first provider and
 * asks providers two to seven again, so a second injection can hand the same state different
 * objects unless those providers return shared ones.
 */
package app.statemachine.states;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;
import action.ActionFactory;
import app.injection3.InnerBrowserManager;
import statemachine.StateInjector;
import app.survey2.SurveySessionManager;
import logging.Logger;
import presentation.PresentationManager;
import com.zalviria.sdk.albenia.AlbeNiaPresentationManager;

public final class FactoryFive implements MembersInjector {
  /**
   * The sixth provider must yield an InnerBrowserManager and the seventh a SurveySessionManager.
   * Because Provider is raw, a swapped pair still compiles and fails only as a ClassCastException
   * inside injectFields.
   */
  private final Provider firstProvider;
  private final Provider secondProvider;
  private final Provider thirdProvider;
  private final Provider fourthProvider;
  private final Provider fifthProvider;
  private final Provider sixthProvider;
  private final Provider seventhProvider;

  public FactoryFive(Provider firstProvider,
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
    return new FactoryFive(firstProvider,
        secondProvider,
        thirdProvider,
        fourthProvider,
        fifthProvider,
        sixthProvider,
        seventhProvider);
  }

  @Override
  public void injectMembers(Object target) {
    injectFields((BrowserState) target);
  }

  public static void setInnerBrowserManager(BrowserState instance, InnerBrowserManager param) {
    instance.innerBrowserManager = param;
  }

  /**
   * Static and public, so code holding a BrowserState and a SurveySessionManager can set the field
   * without an injector instance.
   */
  public static void setStudyManager(BrowserState instance, SurveySessionManager param) {
    instance.studyManager = param;
  }

  public void injectFields(BrowserState instance) {
    StateInjector.setHandles(instance, DoubleCheck.lazy(firstProvider));
    StateInjector.setActionFactory(instance, (ActionFactory) secondProvider.get());
    StateInjector.setPresentationManager(instance, (PresentationManager) thirdProvider.get());
    StateInjector.setAlbeNiaPresentationManager(instance, (AlbeNiaPresentationManager) fourthProvider.get());
    StateInjector.setLog(instance, (Logger) fifthProvider.get());
    setInnerBrowserManager(instance, (InnerBrowserManager) sixthProvider.get());
    setStudyManager(instance, (SurveySessionManager) seventhProvider.get());
  }
}
