/*
 * Dagger factory that builds a new UTDeviceInfo on each get(), taking a Context and a
 * DeviceHardware from their providers at that moment. create wraps the two providers, and
 * newInstance builds from values the caller already has. Nothing is cached here, so each get()
 * takes a fresh snapshot of the device.
 */
package com.drarano.recorder.data.models.local;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.appstart.DeviceHardware;

public final class UTDeviceInfo_Factory implements Factory<UTDeviceInfo> {
  private final Provider<Context> contextProvider;

  private final Provider<DeviceHardware> hardwareProvider;

  public UTDeviceInfo_Factory(Provider<Context> contextProvider,
      Provider<DeviceHardware> hardwareProvider) {
    this.contextProvider = contextProvider;
    this.hardwareProvider = hardwareProvider;
  }

  @Override
  public UTDeviceInfo get() {
    // Both providers are queried on every call, context first, then hardware.
    return newInstance(contextProvider.get(), hardwareProvider.get());
  }

  public static UTDeviceInfo_Factory create(Provider<Context> contextProvider,
      Provider<DeviceHardware> hardwareProvider) {
    return new UTDeviceInfo_Factory(contextProvider, hardwareProvider);
  }

  public static UTDeviceInfo newInstance(Context context, DeviceHardware hardware) {
    return new UTDeviceInfo(context, hardware);
  }
}
