/*
 * Dagger members injector that fills MediaPermissions' package-visible sdkInfo, context and logger
 * fields from three providers. Each injectMembers call fetches a fresh value from every provider
 * and writes it straight into the fields, overwriting whatever the constructor set.
 */
package app.support;

import android.content.Context;

import dagger.MembersInjector;
import javax.inject.Provider;
import logging.Logger;

public final class MediaPermissionsMembersInjector implements MembersInjector {
	private final Provider sdkInfoProvider;
	private final Provider contextProvider;
	private final Provider loggerProvider;

	public MediaPermissionsMembersInjector(Provider sdkInfoProvider, Provider contextProvider, Provider loggerProvider) {
		this.sdkInfoProvider = sdkInfoProvider;
		this.contextProvider = contextProvider;
		this.loggerProvider = loggerProvider;
	}

	public static MembersInjector create(Provider sdkInfoProvider, Provider contextProvider, Provider loggerProvider) {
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
		// Fields are filled in the order sdkInfo, context, logger; the raw provider values are
		// cast, so a provider of the wrong type throws ClassCastException here.
		injectSdkInfo(instance, (AppInfo) this.sdkInfoProvider.get());
		injectContext(instance, (Context) this.contextProvider.get());
		injectLogger(instance, (Logger) this.loggerProvider.get());
	}

	@Override
	public void injectMembers(Object instance) {
		// Any object that is not a MediaPermissions makes this cast throw ClassCastException.
		injectFields((MediaPermissions) instance);
	}
}
