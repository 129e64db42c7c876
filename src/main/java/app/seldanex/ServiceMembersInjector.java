/*
 * Fills a CoordinatorFactory's four fields with Lazy wrappers around the providers for the study
 * manager and the TI, TB and TBM coordinators. Because DoubleCheck.lazy creates nothing up front,
 * no dependency is built during injection. Each value is fetched from its provider on the first
 * get of its Lazy, and that same instance is returned on later gets.
 */
package app.seldanex;
import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

public final class ServiceMembersInjector implements MembersInjector {
  private final Provider studyManagerProvider;

  private final Provider coordinatorTIProvider;

  private final Provider coordinatorTBProvider;

  private final Provider coordinatorTBMProvider;

  public ServiceMembersInjector(Provider studyManagerProvider,
      Provider coordinatorTIProvider,
      Provider coordinatorTBProvider,
      Provider coordinatorTBMProvider) {
    this.studyManagerProvider = studyManagerProvider;
    this.coordinatorTIProvider = coordinatorTIProvider;
    this.coordinatorTBProvider = coordinatorTBProvider;
    this.coordinatorTBMProvider = coordinatorTBMProvider;
  }

  /**
   * Only forwards to the constructor; each call returns a new injector holding the same four
   * providers.
   */
  public static MembersInjector create(
      Provider studyManagerProvider,
      Provider coordinatorTIProvider,
      Provider coordinatorTBProvider,
      Provider coordinatorTBMProvider) {
    return new ServiceMembersInjector(studyManagerProvider, coordinatorTIProvider, coordinatorTBProvider, coordinatorTBMProvider);
  }

  /**
   * Each call wraps the providers anew, so two factories injected by the same injector cache
   * separate values unless the providers themselves return shared instances.
   */
  public void injectMembers(CoordinatorFactory instance) {
    // Each field receives DoubleCheck.lazy applied to its provider, typed Lazy, not a value taken from
    // get(). The order is study manager, then TI, TB and TBM.
    injectStudyManager(instance, DoubleCheck.lazy(studyManagerProvider));
    injectCoordinatorTI(instance, DoubleCheck.lazy(coordinatorTIProvider));
    injectCoordinatorTB(instance, DoubleCheck.lazy(coordinatorTBProvider));
    injectCoordinatorTBM(instance, DoubleCheck.lazy(coordinatorTBMProvider));
  }

  @Override
  public void injectMembers(Object o) {
    // Any object that is not a CoordinatorFactory throws ClassCastException here.
    injectMembers((CoordinatorFactory) o);
  }

  /**
   * Replaces any Lazy already stored; the same holds for the other three setters.
   */
  public static void injectCoordinatorTB(CoordinatorFactory instance,
      Lazy coordinatorTB) {
    instance.coordinatorTB = coordinatorTB;
  }

  public static void injectCoordinatorTBM(CoordinatorFactory instance,
      Lazy coordinatorTBM) {
    instance.coordinatorTBM = coordinatorTBM;
  }

  public static void injectCoordinatorTI(CoordinatorFactory instance,
      Lazy coordinatorTI) {
    instance.coordinatorTI = coordinatorTI;
  }

  public static void injectStudyManager(CoordinatorFactory instance,
      Lazy studyManager) {
    instance.studyManager = studyManager;
  }
}
