/*
 * Singleton whose two methods return the kotlinx Dispatchers.Default and Dispatchers.IO
 * dispatchers to the provider factories.
 */
package app.di2;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public final class DispatcherHolder {

    public static final DispatcherHolder INSTANCE;

    private DispatcherHolder() {
    }

    public final CoroutineDispatcher defaultDispatcher() {
        return Dispatchers.getDefault();
    }

    public final CoroutineDispatcher ioDispatcher() {
        return Dispatchers.getIO();
    }

    static {
        // The constructor is private, so this object, created when the class loads, is the only
        // instance.
        DispatcherHolder holder = new DispatcherHolder();
        INSTANCE = holder;
    }
}
