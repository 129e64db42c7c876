package app.injection2;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.queue.OperationQueueManager;

/**
 * Adapts the module's operationQueueManager method to Factory.
 */
public final class ProvideOperationQueueManagerFactory implements Factory {
  private final InjectionModule module;
  private final Provider dependencyProvider;

  public ProvideOperationQueueManagerFactory(InjectionModule module, Provider injectionModelProvider) {
    this.module = module;
    this.dependencyProvider = injectionModelProvider;
  }

  public static ProvideOperationQueueManagerFactory create(InjectionModule module, Provider injectionModelProvider) {
    return new ProvideOperationQueueManagerFactory(module, injectionModelProvider);
  }

  public static OperationQueueManager provideOperationQueueManager(InjectionModule module, MembersInjector injectionModel) {
    return (OperationQueueManager) Preconditions.c(module.operationQueueManager(injectionModel), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public OperationQueueManager get() {
    // Each get() fetches the dependency and asks the module again. Nothing is cached. A provider
    // value that is not a MembersInjector fails the cast.
    return provideOperationQueueManager(module, (MembersInjector) dependencyProvider.get());
  }
}
