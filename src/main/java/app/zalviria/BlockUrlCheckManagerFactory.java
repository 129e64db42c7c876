/*
 * Holds the Provider passed to its constructor or to create and hands that same Provider to every
 * instance it injects.
 */
package app.zalviria;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * MembersInjector that only sets loggerProvider, which BlockUrlCheckManager needs on its warning paths.
 */
public final class BlockUrlCheckManagerFactory implements MembersInjector {
  private final Provider loggerProvider;

  public BlockUrlCheckManagerFactory(Provider loggerProvider) {

    this.loggerProvider = loggerProvider;
  }

  @Override
  public void injectMembers(Object instance) {
    // The cast throws ClassCastException if an object of another type is passed.
    injectFields((BlockUrlCheckManager) instance);
  }

  public static MembersInjector create(Provider loggerProvider) {
    return new BlockUrlCheckManagerFactory(loggerProvider);
  }

  public static void setLoggerProvider(BlockUrlCheckManager instance, Provider loggerProvider) {
    instance.loggerProvider = loggerProvider;
  }

  public void injectFields(BlockUrlCheckManager instance) {
    setLoggerProvider(instance, loggerProvider);
  }
}
