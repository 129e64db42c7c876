package browser.di;

import bridge.BridgeScriptProvider;

/**
 * Each get() pulls the injector from provider again and builds a new BridgeScriptProvider through
 * the module.
 */
public final class InjectorFactory implements ud.c_2 {
    private final InjectorModule module;
    private final Bd.a_2 provider;

    public InjectorFactory(InjectorModule module, Bd.a_2 provider) {
        this.module = module;
        this.provider = provider;
    }

    public static InjectorFactory create(InjectorModule module, Bd.a_2 provider) {
        return new InjectorFactory(module, provider);
    }

    /**
     * The module result is passed through ud.f_2.e before being returned to the graph.
     */
    public static BridgeScriptProvider provideInjector(InjectorModule module, kd.b_2 injector) {
        return (BridgeScriptProvider) ud.f_2.e(module.provideInjector(injector));
    }

    @Override
    public BridgeScriptProvider get() {
        // provider.get() must yield a kd.b_2; any other type fails here with ClassCastException.
        return provideInjector(this.module, (kd.b_2) this.provider.get());
    }
}
