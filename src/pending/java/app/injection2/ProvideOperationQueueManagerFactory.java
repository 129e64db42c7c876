package app.injection2;

import Bd.a_2;
import app.queue.OperationQueueManager;
import kd.b_2;
import ud.c_2;
import ud.f_2;

/**
 * Adapts the module's operationQueueManager method to c_2.
 */
public final class ProvideOperationQueueManagerFactory implements c_2 {
  private final InjectionModule module;
  private final a_2 dependencyProvider;

  public ProvideOperationQueueManagerFactory(InjectionModule module, a_2 injectionModelProvider) {
    this.module = module;
    this.dependencyProvider = injectionModelProvider;
  }

  public static ProvideOperationQueueManagerFactory create(InjectionModule module, a_2 injectionModelProvider) {
    return new ProvideOperationQueueManagerFactory(module, injectionModelProvider);
  }

  public static OperationQueueManager provideOperationQueueManager(InjectionModule module, b_2 injectionModel) {
    return (OperationQueueManager) f_2.c(module.operationQueueManager(injectionModel), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public OperationQueueManager get() {
    // Each get() fetches the dependency and asks the module again. Nothing is cached. A provider
    // value that is not a b_2 fails the cast.
    return provideOperationQueueManager(module, (b_2) dependencyProvider.get());
  }
}
