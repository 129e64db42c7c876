package app.injection2;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.study2.OperationQueue;

/**
 * Adapts the module's operationQueue method to Factory.
 */
public final class ProvideOperationQueueFactory implements Factory {
  private final InjectionModule module;
  private final Provider dependencyProvider;

  public ProvideOperationQueueFactory(InjectionModule module, Provider injectionModelProvider) {
    this.module = module;
    this.dependencyProvider = injectionModelProvider;
  }

  public static ProvideOperationQueueFactory create(InjectionModule module, Provider injectionModelProvider) {
    return new ProvideOperationQueueFactory(module, injectionModelProvider);
  }

  public static OperationQueue provideOperationQueue(InjectionModule module, MembersInjector injectionModel) {
    return (OperationQueue) Preconditions.c(module.operationQueue(injectionModel), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public OperationQueue get() {
    // Each get() fetches the dependency and asks the module again, with no caching. A provider
    // value that is not a MembersInjector fails the cast.
    return provideOperationQueue(module, (MembersInjector) dependencyProvider.get());
  }
}
