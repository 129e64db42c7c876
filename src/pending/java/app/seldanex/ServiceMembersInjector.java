package app.seldanex;

/**
 * Despite its name, this fills the four coordinator fields of CoordinatorFactory.
 */
public final class ServiceMembersInjector implements kd.b_2 {
  private final Bd.a_2 studyManagerProvider;

  private final Bd.a_2 coordinatorTIProvider;

  private final Bd.a_2 coordinatorTBProvider;

  private final Bd.a_2 coordinatorTBMProvider;

  public ServiceMembersInjector(Bd.a_2 studyManagerProvider,
      Bd.a_2 coordinatorTIProvider,
      Bd.a_2 coordinatorTBProvider,
      Bd.a_2 coordinatorTBMProvider) {
    this.studyManagerProvider = studyManagerProvider;
    this.coordinatorTIProvider = coordinatorTIProvider;
    this.coordinatorTBProvider = coordinatorTBProvider;
    this.coordinatorTBMProvider = coordinatorTBMProvider;
  }

  public static kd.b_2 create(
      Bd.a_2 studyManagerProvider,
      Bd.a_2 coordinatorTIProvider,
      Bd.a_2 coordinatorTBProvider,
      Bd.a_2 coordinatorTBMProvider) {
    return new ServiceMembersInjector(studyManagerProvider, coordinatorTIProvider, coordinatorTBProvider, coordinatorTBMProvider);
  }

  public void injectMembers(CoordinatorFactory instance) {
    // Each field receives ud.b_2.a applied to its provider, typed kd.a_2, not a value taken from
    // get(). The order is study manager, then TI, TB and TBM.
    injectStudyManager(instance, ud.b_2.a(studyManagerProvider));
    injectCoordinatorTI(instance, ud.b_2.a(coordinatorTIProvider));
    injectCoordinatorTB(instance, ud.b_2.a(coordinatorTBProvider));
    injectCoordinatorTBM(instance, ud.b_2.a(coordinatorTBMProvider));
  }

  @Override
  public void injectMembers(Object o) {
    // Anything other than a CoordinatorFactory throws ClassCastException here.
    injectMembers((CoordinatorFactory) o);
  }

  public static void injectCoordinatorTB(CoordinatorFactory instance,
      kd.a_2 coordinatorTB) {
    instance.coordinatorTB = coordinatorTB;
  }

  public static void injectCoordinatorTBM(CoordinatorFactory instance,
      kd.a_2 coordinatorTBM) {
    instance.coordinatorTBM = coordinatorTBM;
  }

  public static void injectCoordinatorTI(CoordinatorFactory instance,
      kd.a_2 coordinatorTI) {
    instance.coordinatorTI = coordinatorTI;
  }

  public static void injectStudyManager(CoordinatorFactory instance,
      kd.a_2 studyManager) {
    instance.studyManager = studyManager;
  }
}
