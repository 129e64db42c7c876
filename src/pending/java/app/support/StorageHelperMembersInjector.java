package app.support;

import android.content.Context;

import Bd.a_2;
import kd.b_2;

/**
 * Sets the context field of an existing StorageHelper from the provider, replacing the one passed
 * to the constructor.
 */
public final class StorageHelperMembersInjector implements b_2 {
	private final a_2 contextProvider;

	public StorageHelperMembersInjector(a_2 contextProvider) {
		this.contextProvider = contextProvider;
	}

	public static b_2 create(a_2 contextProvider) {
		return new StorageHelperMembersInjector(contextProvider);
	}

	public static void injectContext(StorageHelper instance, Context context) {
		instance.context = context;
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	public void injectFields(StorageHelper instance) {
		injectContext(instance, (Context) this.contextProvider.get());
	}

	@Override
	public void injectMembers(Object instance) {
		injectFields((StorageHelper) instance);
	}
}
