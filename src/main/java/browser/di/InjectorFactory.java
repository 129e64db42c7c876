package browser.di;

import bridge.BridgeScriptProvider;
import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Each get() pulls the injector from provider again and builds a new BridgeScriptProvider through
 * the module.
 */
public final class InjectorFactory implements Factory {
    private final InjectorModule module;
    private final Provider provider;

    public InjectorFactory(InjectorModule module, Provider provider) {
        this.module = module;
        this.provider = provider;
    }

    public static InjectorFactory create(InjectorModule module, Provider provider) {
        return new InjectorFactory(module, provider);
    }

    /**
     * The module result is passed through Preconditions.checkNotNullFromProvides before being returned to the graph.
     */
    public static BridgeScriptProvider provideInjector(InjectorModule module, MembersInjector injector) {
        return Preconditions.checkNotNullFromProvides(module.provideInjector(injector));
    }

    @Override
    public BridgeScriptProvider get() {
        // provider.get() must yield a MembersInjector; any other type fails here with ClassCastException.
        return provideInjector(this.module, (MembersInjector) this.provider.get());
    }
}
