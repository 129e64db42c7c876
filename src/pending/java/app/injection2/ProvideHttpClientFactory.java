package app.injection2;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import network.HttpClient;

/**
 * Adapts the module's httpClient method to Factory.
 */
public final class ProvideHttpClientFactory implements Factory {
  private final InjectionModule module;
  private final Provider dependencyProvider;

  public ProvideHttpClientFactory(InjectionModule module, Provider injectionModelProvider) {
    this.module = module;
    this.dependencyProvider = injectionModelProvider;
  }

  public static ProvideHttpClientFactory create(InjectionModule module, Provider injectionModelProvider) {
    return new ProvideHttpClientFactory(module, injectionModelProvider);
  }

  public static HttpClient provideHttpClient(InjectionModule module, MembersInjector injectionModel) {
    return (HttpClient) Preconditions.c(module.httpClient(injectionModel), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public HttpClient get() {
    // Each get() fetches the dependency and asks the module again. A provider value that is not a
    // MembersInjector fails the cast.
    return provideHttpClient(module, (MembersInjector) dependencyProvider.get());
  }
}
