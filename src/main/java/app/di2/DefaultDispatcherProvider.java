/*
 * Returns the default coroutine dispatcher from the shared DispatcherHolder instance, after
 * Dagger's provides-method non-null check.
 */
package app.di2;

import kotlinx.coroutines.CoroutineDispatcher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class DefaultDispatcherProvider implements Factory {

    public static CoroutineDispatcher provideDefaultDispatcher() {
        return Preconditions.checkNotNullFromProvides(DispatcherHolder.INSTANCE.defaultDispatcher());
    }
}
