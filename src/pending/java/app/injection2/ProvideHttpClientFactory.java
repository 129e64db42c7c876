package app.injection2;

import Bd.a_2;
import network.HttpClient;
import kd.b_2;
import ud.c_2;
import ud.f_2;

/**
 * Adapts the module's httpClient method to c_2.
 */
public final class ProvideHttpClientFactory implements c_2 {
  private final InjectionModule module;
  private final a_2 dependencyProvider;

  public ProvideHttpClientFactory(InjectionModule module, a_2 injectionModelProvider) {
    this.module = module;
    this.dependencyProvider = injectionModelProvider;
  }

  public static ProvideHttpClientFactory create(InjectionModule module, a_2 injectionModelProvider) {
    return new ProvideHttpClientFactory(module, injectionModelProvider);
  }

  public static HttpClient provideHttpClient(InjectionModule module, b_2 injectionModel) {
    return (HttpClient) f_2.c(module.httpClient(injectionModel), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public HttpClient get() {
    // Each get() fetches the dependency and asks the module again. A provider value that is not a
    // b_2 fails the cast.
    return provideHttpClient(module, (b_2) dependencyProvider.get());
  }
}
