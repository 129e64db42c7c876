package app.di2;

import com.launchdarkly.sdk.LDContext;

import inject.ServiceLocator;
import inject.ViewModelKeySource;

public abstract class LDContextProvider implements ViewModelKeySource {

    /**
     * Needs no input besides the module, which alone builds the context.
     */
    public static LDContext provideLDContext(AppModule module) {
        return (LDContext) ServiceLocator.checkProvided(module.provideLdContext());
    }
}
