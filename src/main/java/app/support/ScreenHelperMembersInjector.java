/*
 * Dagger members injector that sets ScreenHelper's context and sdkInfo fields from two providers.
 * Each injectMembers call takes a fresh value from both providers and overwrites the fields.
 */
package app.support;

import android.content.Context;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ScreenHelperMembersInjector implements MembersInjector {
	private final Provider contextProvider;
	private final Provider sdkInfoProvider;

	public ScreenHelperMembersInjector(Provider contextProvider, Provider sdkInfoProvider) {
		this.contextProvider = contextProvider;
		this.sdkInfoProvider = sdkInfoProvider;
	}

	public static MembersInjector create(Provider contextProvider, Provider sdkInfoProvider) {
		return new ScreenHelperMembersInjector(contextProvider, sdkInfoProvider);
	}

	public static void injectSdkInfo(ScreenHelper instance, AppInfo sdkInfo) {
		instance.sdkInfo = sdkInfo;
	}

	public static void injectContext(ScreenHelper instance, Context context) {
		instance.context = context;
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	public void injectFields(ScreenHelper instance) {
		// Context is set before sdkInfo; the raw provider values are cast, so a provider of the
		// wrong type throws ClassCastException.
		injectContext(instance, (Context) this.contextProvider.get());
		injectSdkInfo(instance, (AppInfo) this.sdkInfoProvider.get());
	}

	@Override
	public void injectMembers(Object instance) {
		// Passing anything other than a ScreenHelper throws ClassCastException at this cast.
		injectFields((ScreenHelper) instance);
	}
}
