package app.support;

import android.content.Context;

import Bd.a_2;
import kd.b_2;

/**
 * Sets the context and sdkInfo fields of an existing ScreenHelper from two providers.
 */
public final class ScreenHelperMembersInjector implements b_2 {
	private final a_2 contextProvider;
	private final a_2 sdkInfoProvider;

	public ScreenHelperMembersInjector(a_2 contextProvider, a_2 sdkInfoProvider) {
		this.contextProvider = contextProvider;
		this.sdkInfoProvider = sdkInfoProvider;
	}

	public static b_2 create(a_2 contextProvider, a_2 sdkInfoProvider) {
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
		// Each provider is read once per call, context first and then sdkInfo.
		injectContext(instance, (Context) this.contextProvider.get());
		injectSdkInfo(instance, (AppInfo) this.sdkInfoProvider.get());
	}

	@Override
	public void injectMembers(Object instance) {
		injectFields((ScreenHelper) instance);
	}
}
