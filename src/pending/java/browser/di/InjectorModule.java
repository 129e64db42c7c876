package browser.di;

import bridge.BridgeScriptProvider;

/**
 * Creates a new BridgeScriptProvider on every call. Its members are filled before it is returned,
 * so callers never get an unfilled provider.
 */
public class InjectorModule {
    BridgeScriptProvider provideInjector(kd.b_2 injector) {
        BridgeScriptProvider provider = new BridgeScriptProvider();
        injector.injectMembers(provider);
        return provider;
    }
}
