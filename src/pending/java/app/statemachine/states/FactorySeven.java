package app.statemachine.states;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;
import action.ActionFactory;
import statemachine.StateInjector;
import logging.Logger;
import presentation.PresentationManager;
import com.zalviria.sdk.albenia.AlbeNiaPresentationManager;

/**
 * MembersInjector for HardwareInfo that fills only the five fields shared through StateInjector. It
 * therefore takes exactly five providers and declares no setters of its own.
 */
public final class FactorySeven implements MembersInjector {
  private final Provider firstProvider;
  private final Provider secondProvider;
  private final Provider thirdProvider;
  private final Provider fourthProvider;
  private final Provider fifthProvider;

  public FactorySeven(Provider firstProvider,
      Provider secondProvider,
      Provider thirdProvider,
      Provider fourthProvider,
      Provider fifthProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
    this.fourthProvider = fourthProvider;
    this.fifthProvider = fifthProvider;
  }

  public static MembersInjector create(Provider firstProvider,
      Provider secondProvider,
      Provider thirdProvider,
      Provider fourthProvider,
      Provider fifthProvider) {
    return new FactorySeven(firstProvider,
        secondProvider,
        thirdProvider,
        fourthProvider,
        fifthProvider);
  }

  @Override
  public void injectMembers(Object target) {
    // A target that is not a HardwareInfo throws ClassCastException before any field is set.
    injectFields((HardwareInfo) target);
  }

  /**
   * The second to fifth providers must yield ActionFactory, PresentationManager,
   * AlbeNiaPresentationManager and Logger, in that order.
   */
  public void injectFields(HardwareInfo instance) {
    StateInjector.setHandles(instance, DoubleCheck.lazy(firstProvider));
    StateInjector.setActionFactory(instance, (ActionFactory) secondProvider.get());
    StateInjector.setPresentationManager(instance, (PresentationManager) thirdProvider.get());
    StateInjector.setAlbeNiaPresentationManager(instance, (AlbeNiaPresentationManager) fourthProvider.get());
    StateInjector.setLog(instance, (Logger) fifthProvider.get());
  }
}
