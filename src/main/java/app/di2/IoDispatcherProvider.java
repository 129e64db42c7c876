/*
 * Returns the IO coroutine dispatcher from the shared DispatcherHolder instance, after Dagger's
 * provides-method non-null check.
 */
package app.di2;

import kotlinx.coroutines.CoroutineDispatcher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class IoDispatcherProvider implements Factory {

    public static CoroutineDispatcher provideIoDispatcher() {
        return Preconditions.checkNotNullFromProvides(DispatcherHolder.INSTANCE.ioDispatcher());
    }
}
