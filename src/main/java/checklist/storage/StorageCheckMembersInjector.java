/*
 * Dagger members injector that fills StorageCheck's four package-private fields from providers.
 * inject, also reached through injectMembers, resolves the screen helper, storage helper and
 * resource manager immediately. The logger provider is wrapped with DoubleCheck.lazy, so no Logger
 * is fetched until the step first calls get(), and later calls return that same object. The static
 * inject methods each set one field and can be used on their own.
 */
package checklist.storage;

import dagger.internal.DoubleCheck;
import javax.inject.Provider;

import app.resources.ResourceManager;

import app.support.ScreenHelper;
import app.support.StorageHelper;

import dagger.Lazy;
import dagger.MembersInjector;

import logging.Logger;

public final class StorageCheckMembersInjector implements MembersInjector<StorageCheck> {
  private final Provider<ScreenHelper> screenHelperProvider;

  private final Provider<StorageHelper> repositoryProvider;

  private final Provider<ResourceManager> resourceManagerProvider;

  private final Provider<Logger> loggerProvider;

  public StorageCheckMembersInjector(
      Provider<ScreenHelper> screenHelperProvider,
      Provider<StorageHelper> repositoryProvider,
      Provider<ResourceManager> resourceManagerProvider,
      Provider<Logger> loggerProvider) {
    this.screenHelperProvider = screenHelperProvider;
    this.repositoryProvider = repositoryProvider;
    this.resourceManagerProvider = resourceManagerProvider;
    this.loggerProvider = loggerProvider;
  }

  /**
   * Static factory equivalent to the constructor; the argument order must match the constructor's.
   */
  public static MembersInjector<StorageCheck> create(
      Provider<ScreenHelper> screenHelperProvider,
      Provider<StorageHelper> repositoryProvider,
      Provider<ResourceManager> resourceManagerProvider,
      Provider<Logger> loggerProvider) {
    return new StorageCheckMembersInjector(
        screenHelperProvider, repositoryProvider, resourceManagerProvider, loggerProvider);
  }

  public static void injectScreenHelper(StorageCheck instance, ScreenHelper screenHelper) {
    instance.screenHelper = screenHelper;
  }

  public static void injectLogger(StorageCheck instance, Lazy<Logger> analyticsLogger) {
    instance.analyticsLogger = analyticsLogger;
  }

  public static void injectResourceManager(StorageCheck instance, ResourceManager resourceManager) {
    instance.resourceManager = resourceManager;
  }

  public static void injectRepository(StorageCheck instance, StorageHelper storageRepository) {
    instance.storageRepository = storageRepository;
  }

  /**
   * The screen helper, repository and resource manager providers are each resolved once per
   * inject call, at injection time.
   */
  public void inject(StorageCheck instance) {
    injectScreenHelper(instance, screenHelperProvider.get());
    injectRepository(instance, repositoryProvider.get());
    injectResourceManager(instance, resourceManagerProvider.get());
    // Each inject call makes a fresh lazy wrapper, so every injected StorageCheck caches its own
    // Logger reference.
    injectLogger(instance, DoubleCheck.lazy(loggerProvider));
  }

  @Override
  public void injectMembers(StorageCheck instance) {
    inject(instance);
  }
}
