package app.support;

import android.content.Context;

import Bd.a_2;
import kd.b_2;
import logging.Logger;

/**
 * Sets the sdkInfo, context and logger fields of an existing MediaPermissions from three
 * providers. The injected context replaces the one from the constructor.
 */
public final class MediaPermissionsMembersInjector implements b_2 {
	private final a_2 sdkInfoProvider;
	private final a_2 contextProvider;
	private final a_2 loggerProvider;

	public MediaPermissionsMembersInjector(a_2 sdkInfoProvider, a_2 contextProvider, a_2 loggerProvider) {
		this.sdkInfoProvider = sdkInfoProvider;
		this.contextProvider = contextProvider;
		this.loggerProvider = loggerProvider;
	}

	public static b_2 create(a_2 sdkInfoProvider, a_2 contextProvider, a_2 loggerProvider) {
		return new MediaPermissionsMembersInjector(sdkInfoProvider, contextProvider, loggerProvider);
	}

	public static void injectSdkInfo(MediaPermissions instance, AppInfo sdkInfo) {
		instance.sdkInfo = sdkInfo;
	}

	public static void injectContext(MediaPermissions instance, Context context) {
		instance.context = context;
	}

	public static void injectLogger(MediaPermissions instance, Logger logger) {
		instance.logger = logger;
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	public void injectFields(MediaPermissions instance) {
		// sdkInfo must be set before any permission state is read, since isPermissionGranted
		// depends on it.
		injectSdkInfo(instance, (AppInfo) this.sdkInfoProvider.get());
		injectContext(instance, (Context) this.contextProvider.get());
		injectLogger(instance, (Logger) this.loggerProvider.get());
	}

	@Override
	public void injectMembers(Object instance) {
		injectFields((MediaPermissions) instance);
	}
}
