package app.injection2;

import app.study2.ParticipantActionRequest;
import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Adapts the module's participantActionRequest method to Factory.
 */
public final class ProvideParticipantActionRequestFactory implements Factory {
  private final InjectionModule module;
  private final Provider dependencyProvider;

  public ProvideParticipantActionRequestFactory(InjectionModule module, Provider injectorProvider) {
    this.module = module;
    this.dependencyProvider = injectorProvider;
  }

  public static ProvideParticipantActionRequestFactory create(InjectionModule module, Provider injectorProvider) {
    return new ProvideParticipantActionRequestFactory(module, injectorProvider);
  }

  public static ParticipantActionRequest provideParticipantActionRequest(InjectionModule module, MembersInjector injector) {
    return (ParticipantActionRequest) Preconditions.c(module.participantActionRequest(injector), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ParticipantActionRequest get() {
    // The dependency is fetched and the module called on every get(). Nothing is cached here. The
    // provider must yield a MembersInjector, or the cast throws.
    return provideParticipantActionRequest(module, (MembersInjector) dependencyProvider.get());
  }
}
