/*
 * Hands the module's Context to the graph, either as a provider through create() and get() or
 * through the static provideContext.
 */
package browser.di;

import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppContextFactory implements Factory {
    private final AppContextModule module;

    public AppContextFactory(AppContextModule module) {
        this.module = module;
    }

    public static AppContextFactory create(AppContextModule module) {
        return new AppContextFactory(module);
    }

    public static Context provideContext(AppContextModule module) {
        // A null Context from the module throws NullPointerException here, so it never reaches
        // injected classes.
        return Preconditions.checkNotNullFromProvides(module.getContext());
    }

    @Override
    public Context get() {
        return provideContext(this.module);
    }
}
