/*
 * Returns the LaunchDarkly LDContext that AppModule.provideLdContext builds with no inputs, after
 * Dagger's non-null check.
 */
package app.di2;

import com.launchdarkly.sdk.LDContext;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class LDContextProvider implements Factory {

    public static LDContext provideLDContext(AppModule module) {
        return Preconditions.checkNotNullFromProvides(module.provideLdContext());
    }
}
