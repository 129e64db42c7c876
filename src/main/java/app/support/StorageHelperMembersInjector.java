/*
 * Dagger members injector that sets StorageHelper's context field from one provider, taking a
 * fresh value on each injectMembers call.
 */
package app.support;

import android.content.Context;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class StorageHelperMembersInjector implements MembersInjector {
	private final Provider contextProvider;

	public StorageHelperMembersInjector(Provider contextProvider) {
		this.contextProvider = contextProvider;
	}

	public static MembersInjector create(Provider contextProvider) {
		return new StorageHelperMembersInjector(contextProvider);
	}

	public static void injectContext(StorageHelper instance, Context context) {
		instance.context = context;
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	public void injectFields(StorageHelper instance) {
		// The raw provider value is cast, so a provider of the wrong type throws
		// ClassCastException.
		injectContext(instance, (Context) this.contextProvider.get());
	}

	@Override
	public void injectMembers(Object instance) {
		injectFields((StorageHelper) instance);
	}
}
