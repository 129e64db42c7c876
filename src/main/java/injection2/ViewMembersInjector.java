/*
 * Member injector for a PresentationTransitionSelector that hands it providers instead of resolved
 * objects. The presentation manager provider is wrapped with DoubleCheck.lazy on each injection,
 * so the selector resolves the manager at most once, on its first get, and then reuses it. The
 * five transition providers are stored as they are, so the selector calls get itself whenever it
 * needs a transition. No provider is called during injection.
 */
package injection2;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

public final class ViewMembersInjector implements MembersInjector {
    private final Provider presentationManagerProvider;
    private final Provider transitionPresentProvider;
    private final Provider transitionRemoveContentProvider;
    private final Provider transitionResizeProvider;
    private final Provider transitionShowContentProvider;
    private final Provider transitionDismissProvider;

    /**
     * Arguments are positional: the manager comes first, then the present, remove-content, resize,
     * show-content and dismiss transitions. Swapping two transition providers still compiles but
     * wires the wrong transition.
     */
    public ViewMembersInjector(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5, Provider provider6) {
        this.presentationManagerProvider = provider;
        this.transitionPresentProvider = provider2;
        this.transitionRemoveContentProvider = provider3;
        this.transitionResizeProvider = provider4;
        this.transitionShowContentProvider = provider5;
        this.transitionDismissProvider = provider6;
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

    /**
     * Each of these setters stores the provider itself and leaves it to the selector to decide
     * when and how often get is called.
     */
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

    public void injectFields(PresentationTransitionSelector presentationTransitionSelector) {
        // The Lazy is made here, once per selector, so each selector keeps its own cached manager;
        // whether those are the same object depends on the provider's scope.
        injectPresentationManager(presentationTransitionSelector, DoubleCheck.lazy(this.presentationManagerProvider));
        injectTransitionPresent(presentationTransitionSelector, this.transitionPresentProvider);
        injectTransitionRemoveContent(presentationTransitionSelector, this.transitionRemoveContentProvider);
        injectTransitionResize(presentationTransitionSelector, this.transitionResizeProvider);
        injectTransitionShowContent(presentationTransitionSelector, this.transitionShowContentProvider);
        injectTransitionDismiss(presentationTransitionSelector, this.transitionDismissProvider);
    }

    @Override
    public void injectMembers(Object obj) {
        // Throws ClassCastException if the object is not a PresentationTransitionSelector.
        injectFields((PresentationTransitionSelector) obj);
    }
}
