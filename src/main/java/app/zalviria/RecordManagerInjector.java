/*
 * Dagger members injector for RecordManager. Each injection calls get() on each of its six
 * Providers and writes the results into the matching package-private fields through static
 * setters. Those setters can also be called directly to set a single field.
 */
package app.zalviria;

import app.seldanex.CoordinatorFactory;
import app.recording.VideoRecorder;
import zalviria.ZalviRiaUrls;
import app.support.ScreenHelper;
import logging.Logger;

import dagger.MembersInjector;
import javax.inject.Provider;

import android.content.Context;

public final class RecordManagerInjector implements MembersInjector {
  private final Provider recorderProvider;
  private final Provider screenHelperProvider;
  private final Provider loggerProvider;
  private final Provider contextProvider;
  private final Provider settingsProvider;
  private final Provider coordinatorFactoryProvider;

  public RecordManagerInjector(Provider recorderProvider, Provider screenHelperProvider,
      Provider loggerProvider, Provider contextProvider, Provider settingsProvider,
      Provider coordinatorFactoryProvider) {

    this.recorderProvider = recorderProvider;
    this.screenHelperProvider = screenHelperProvider;
    this.loggerProvider = loggerProvider;
    this.contextProvider = contextProvider;
    this.settingsProvider = settingsProvider;
    this.coordinatorFactoryProvider = coordinatorFactoryProvider;
  }

  @Override
  public void injectMembers(Object instance) {
    // Casts to RecordManager, so any other type throws ClassCastException.
    injectFields((RecordManager) instance);
  }

  public static MembersInjector create(Provider recorderProvider, Provider screenHelperProvider,
      Provider loggerProvider, Provider contextProvider, Provider settingsProvider,
      Provider coordinatorFactoryProvider) {
    return new RecordManagerInjector(recorderProvider, screenHelperProvider, loggerProvider,
        contextProvider, settingsProvider, coordinatorFactoryProvider);
  }

  public static void setContext(RecordManager instance, Context context) {
    instance.context = context;
  }

  public static void setCoordinatorFactory(RecordManager instance, CoordinatorFactory coordinatorFactory) {
    instance.coordinatorFactory = coordinatorFactory;
  }

  public static void setScreenHelper(RecordManager instance, ScreenHelper screenHelper) {
    instance.screenHelper = screenHelper;
  }

  public static void setLogger(RecordManager instance, Logger logger) {
    instance.logger = logger;
  }

  public static void setRecorder(RecordManager instance, VideoRecorder recorder) {
    instance.recorder = recorder;
  }

  public static void setSettings(RecordManager instance, ZalviRiaUrls settings) {
    instance.settings = settings;
  }

  /**
   * Each Provider's get() result is cast to the field type. A Provider yielding another type
   * throws ClassCastException here, after the earlier fields have already been set.
   */
  public void injectFields(RecordManager instance) {
    setRecorder(instance, (VideoRecorder) recorderProvider.get());
    setScreenHelper(instance, (ScreenHelper) screenHelperProvider.get());
    setLogger(instance, (Logger) loggerProvider.get());
    setContext(instance, (Context) contextProvider.get());
    setSettings(instance, (ZalviRiaUrls) settingsProvider.get());
    setCoordinatorFactory(instance, (CoordinatorFactory) coordinatorFactoryProvider.get());
  }
}
