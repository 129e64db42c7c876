package injection2;

import Bd.a_2;
import kd.b_2;

/**
 * Constructor order is binding: provider N feeds the Nth field, and injectFields decides which
 * transition each one reaches.
 */
public final class ViewMembersInjector implements b_2 {
    private final a_2 scaleProvider;
    private final a_2 clockProvider;
    private final a_2 dataSourceProvider;
    private final a_2 repoProvider;
    private final a_2 loggerProvider;
    private final a_2 themeProvider;

    public ViewMembersInjector(a_2 provider, a_2 provider2, a_2 provider3, a_2 provider4, a_2 provider5, a_2 provider6) {
        this.scaleProvider = provider;
        this.clockProvider = provider2;
        this.dataSourceProvider = provider3;
        this.repoProvider = provider4;
        this.loggerProvider = provider5;
        this.themeProvider = provider6;
    }

    public static b_2 create(a_2 provider, a_2 provider2, a_2 provider3, a_2 provider4, a_2 provider5, a_2 provider6) {
        return new ViewMembersInjector(provider, provider2, provider3, provider4, provider5, provider6);
    }

    /**
     * Gets a wrapped provider from ud.b_2.a, not a resolved PresentationManager.
     */
    public static void injectSettings(PresentationTransitionSelector presentationTransitionSelector, kd.a_2 presentationManager) {
        presentationTransitionSelector.presentationManager = presentationManager;
    }

    public static void injectClock(PresentationTransitionSelector presentationTransitionSelector, a_2 provider) {
        presentationTransitionSelector.transitionPresent = provider;
    }

    public static void injectSchedulers(PresentationTransitionSelector presentationTransitionSelector, a_2 provider) {
        presentationTransitionSelector.transitionRemoveContent = provider;
    }

    public static void injectRepo(PresentationTransitionSelector presentationTransitionSelector, a_2 provider) {
        presentationTransitionSelector.transitionDismiss = provider;
    }

    public static void injectLogger(PresentationTransitionSelector presentationTransitionSelector, a_2 provider) {
        presentationTransitionSelector.transitionShowContent = provider;
    }

    public static void injectTimer(PresentationTransitionSelector presentationTransitionSelector, a_2 provider) {
        presentationTransitionSelector.transitionResize = provider;
    }

    /**
     * The injector method names differ from the fields they write, so go by the field:
     * scaleProvider goes to presentationManager, clockProvider to transitionPresent,
     * dataSourceProvider to transitionRemoveContent, repoProvider to transitionResize,
     * loggerProvider to transitionShowContent and themeProvider to transitionDismiss.
     */
    public void injectFields(PresentationTransitionSelector presentationTransitionSelector) {
        injectSettings(presentationTransitionSelector, ud.b_2.a(this.scaleProvider));
        // These providers are stored without calling get(), so the selector resolves each
        // transition itself.
        injectClock(presentationTransitionSelector, this.clockProvider);
        injectSchedulers(presentationTransitionSelector, this.dataSourceProvider);
        injectTimer(presentationTransitionSelector, this.repoProvider);
        injectLogger(presentationTransitionSelector, this.loggerProvider);
        injectRepo(presentationTransitionSelector, this.themeProvider);
    }

    @Override
    public void injectMembers(Object obj) {
        injectFields((PresentationTransitionSelector) obj);
    }
}
