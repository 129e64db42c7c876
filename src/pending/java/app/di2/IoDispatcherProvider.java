package app.di2;

import coroutines.CoroutineDispatcher;

import inject.ServiceLocator;
import inject.ViewModelKeySource;

public abstract class IoDispatcherProvider implements ViewModelKeySource {

    /**
     * Returns the IO dispatcher via the holder, looked up on every call.
     */
    public static CoroutineDispatcher provideIoDispatcher() {
        return (CoroutineDispatcher) ServiceLocator.checkProvided(DispatcherHolder.INSTANCE.ioDispatcher());
    }
}
