package app.injection2;

import Bd.a_2;
import app.study2.OperationQueue;
import kd.b_2;
import ud.c_2;
import ud.f_2;

/**
 * Adapts the module's operationQueue method to c_2.
 */
public final class ProvideOperationQueueFactory implements c_2 {
  private final InjectionModule module;
  private final a_2 dependencyProvider;

  public ProvideOperationQueueFactory(InjectionModule module, a_2 injectionModelProvider) {
    this.module = module;
    this.dependencyProvider = injectionModelProvider;
  }

  public static ProvideOperationQueueFactory create(InjectionModule module, a_2 injectionModelProvider) {
    return new ProvideOperationQueueFactory(module, injectionModelProvider);
  }

  public static OperationQueue provideOperationQueue(InjectionModule module, b_2 injectionModel) {
    return (OperationQueue) f_2.c(module.operationQueue(injectionModel), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public OperationQueue get() {
    // Each get() fetches the dependency and asks the module again, with no caching. A provider
    // value that is not a b_2 fails the cast.
    return provideOperationQueue(module, (b_2) dependencyProvider.get());
  }
}
