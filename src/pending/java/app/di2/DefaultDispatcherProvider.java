package app.di2;

import coroutines.CoroutineDispatcher;

import inject.ServiceLocator;
import inject.ViewModelKeySource;

public abstract class DefaultDispatcherProvider implements ViewModelKeySource {

    /**
     * Reads the default dispatcher through the holder's instance on every call.
     */
    public static CoroutineDispatcher provideDefaultDispatcher() {
        return (CoroutineDispatcher) ServiceLocator.checkProvided(DispatcherHolder.INSTANCE.defaultDispatcher());
    }
}
