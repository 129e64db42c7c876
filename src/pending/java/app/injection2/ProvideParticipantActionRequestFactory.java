package app.injection2;

import app.study2.ParticipantActionRequest;
import Bd.a_2;
import kd.b_2;
import ud.c_2;
import ud.f_2;

/**
 * Adapts the module's participantActionRequest method to c_2.
 */
public final class ProvideParticipantActionRequestFactory implements c_2 {
  private final InjectionModule module;
  private final a_2 dependencyProvider;

  public ProvideParticipantActionRequestFactory(InjectionModule module, a_2 injectorProvider) {
    this.module = module;
    this.dependencyProvider = injectorProvider;
  }

  public static ProvideParticipantActionRequestFactory create(InjectionModule module, a_2 injectorProvider) {
    return new ProvideParticipantActionRequestFactory(module, injectorProvider);
  }

  public static ParticipantActionRequest provideParticipantActionRequest(InjectionModule module, b_2 injector) {
    return (ParticipantActionRequest) f_2.c(module.participantActionRequest(injector), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ParticipantActionRequest get() {
    // The dependency is fetched and the module called on every get(). Nothing is cached here. The
    // provider must yield a b_2, or the cast throws.
    return provideParticipantActionRequest(module, (b_2) dependencyProvider.get());
  }
}
