package injection2;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

/**
 * Constructor order is binding: provider N feeds the Nth field, and injectFields decides which
 * transition each one reaches.
 */
public final class ViewMembersInjector implements MembersInjector {
    private final Provider scaleProvider;
    private final Provider clockProvider;
    private final Provider dataSourceProvider;
    private final Provider repoProvider;
    private final Provider loggerProvider;
    private final Provider themeProvider;

    public ViewMembersInjector(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5, Provider provider6) {
        this.scaleProvider = provider;
        this.clockProvider = provider2;
        this.dataSourceProvider = provider3;
        this.repoProvider = provider4;
        this.loggerProvider = provider5;
        this.themeProvider = provider6;
    }

    public static MembersInjector create(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5, Provider provider6) {
        return new ViewMembersInjector(provider, provider2, provider3, provider4, provider5, provider6);
    }

    /**
     * Gets a wrapped provider from DoubleCheck.lazy, not a resolved PresentationManager.
     */
    public static void injectPresentationManager(PresentationTransitionSelector presentationTransitionSelector, Lazy presentationManager) {
        presentationTransitionSelector.presentationManager = presentationManager;
    }

    public static void injectTransitionPresent(PresentationTransitionSelector presentationTransitionSelector, Provider provider) {
        presentationTransitionSelector.transitionPresent = provider;
    }

    public static void injectTransitionRemoveContent(PresentationTransitionSelector presentationTransitionSelector, Provider provider) {
        presentationTransitionSelector.transitionRemoveContent = provider;
    }

    public static void injectTransitionDismiss(PresentationTransitionSelector presentationTransitionSelector, Provider provider) {
        presentationTransitionSelector.transitionDismiss = provider;
    }

    public static void injectTransitionShowContent(PresentationTransitionSelector presentationTransitionSelector, Provider provider) {
        presentationTransitionSelector.transitionShowContent = provider;
    }

    public static void injectTransitionResize(PresentationTransitionSelector presentationTransitionSelector, Provider provider) {
        presentationTransitionSelector.transitionResize = provider;
    }

    /**
     * The injector method names differ from the fields they write, so go by the field:
     * scaleProvider goes to presentationManager, clockProvider to transitionPresent,
     * dataSourceProvider to transitionRemoveContent, repoProvider to transitionResize,
     * loggerProvider to transitionShowContent and themeProvider to transitionDismiss.
     */
    public void injectFields(PresentationTransitionSelector presentationTransitionSelector) {
        injectPresentationManager(presentationTransitionSelector, DoubleCheck.lazy(this.scaleProvider));
        // These providers are stored without calling get(), so the selector resolves each
        // transition itself.
        injectTransitionPresent(presentationTransitionSelector, this.clockProvider);
        injectTransitionRemoveContent(presentationTransitionSelector, this.dataSourceProvider);
        injectTransitionResize(presentationTransitionSelector, this.repoProvider);
        injectTransitionShowContent(presentationTransitionSelector, this.loggerProvider);
        injectTransitionDismiss(presentationTransitionSelector, this.themeProvider);
    }

    @Override
    public void injectMembers(Object obj) {
        injectFields((PresentationTransitionSelector) obj);
    }
}
