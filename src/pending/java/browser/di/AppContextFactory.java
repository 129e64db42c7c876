package browser.di;

import android.content.Context;

/**
 * Nothing is cached here. Each get() reads the module's context again.
 */
public final class AppContextFactory implements ud.c_2 {
    private final AppContextModule module;

    public AppContextFactory(AppContextModule module) {
        this.module = module;
    }

    public static AppContextFactory create(AppContextModule module) {
        return new AppContextFactory(module);
    }

    public static Context provideContext(AppContextModule module) {
        return (Context) ud.f_2.e(module.getContext());
    }

    /**
     * Returns whatever Context the module held at construction; the module offers no way to
     * replace it.
     */
    @Override
    public Context get() {
        return provideContext(this.module);
    }
}
