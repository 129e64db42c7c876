/*
 * Creates a new BridgeScriptProvider on each call and fills its fields with the given injector
 * before returning it.
 */
package browser.di;

import bridge.BridgeScriptProvider;
import dagger.MembersInjector;

public class InjectorModule {
    BridgeScriptProvider provideInjector(MembersInjector injector) {
        BridgeScriptProvider provider = new BridgeScriptProvider();
        injector.injectMembers(provider);
        return provider;
    }
}
