/*
 * Builds the browser dependency graph. Builder collects an AppContextModule and an SdkLessSession,
 * and build() creates BrowserComponentImpl, whose initialize wires providers for a Logger, the app
 * Context, a bridge-script injector and one cached BridgeScriptProvider. Each inject method then
 * fills an existing UI object's fields through static setter helpers, taking most values straight
 * from the session and null-checking each one. The BridgeScriptProvider is the only value this
 * component itself shares across injections; every other value is fetched from the session again
 * on each call, so whether those are shared depends on the session.
 */
package browser.di;

import app.resources.ResourceManager;
import app.statemachine.StateMachine;
import app.support.AppInfo;
import app.support.DialogHelper;
import app.support.ScreenHelper;
import app.survey2.SurveySessionManager;
import app.task.TaskSession;
import app.checklist.ChecklistManager;
import app.injection7.TaskWebFragment;
import app.tracking.EventBuilder;
import app.zalviria.RecordManager;
import action.ActionFactory;
import routing.PageRouter;
import http.HttpClient;
import tracking.Database;
import zalviria.ZalviRiaUrls;
import presentation.PresentationManager;
import bridge.BridgeScriptFactory;
import bridge.BridgeScriptProvider;
import logging.Logger;
import component.SdkLessSession;
import com.zalviria.sdk.facetime.FaceTimeManager;
import com.zalviria.uz_survey_app.browser.ui.BrowserActivity;
import com.zalviria.uz_survey_app.browser.ui.BrowserActivityFieldSetter;
import com.zalviria.uz_survey_app.browser.ui.SwitchPageActivity;
import com.zalviria.uz_survey_app.browser.view.bottombar.BottomBarPresenter;
import com.zalviria.uz_survey_app.browser.view.bottombar.BottomBarStateSetter;
import com.zalviria.uz_survey_app.browser.view.bottombar.BottomBarView;
import com.zalviria.uz_survey_app.browser.view.bottombar.BottomBarViewSetter;
import com.zalviria.uz_survey_app.browser.view.locationbar.LocationBar;
import com.zalviria.uz_survey_app.browser.view.locationbar.LocationBarSetter;
import com.zalviria.uz_survey_app.browser.view.multiplebrowser.TabManager;
import com.zalviria.uz_survey_app.browser.view.multiplebrowser.TabManagerSetter;
import com.zalviria.uz_survey_app.browser.view.multiplebrowser.TaskBrowser;
import com.zalviria.uz_survey_app.browser.view.multiplebrowser.TaskBrowserBinder;
import buttontab.ButtonTabPresenter;
import buttontab.ButtonTabSetter;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import dagger.internal.InstanceFactory;

/**
 * Holds only static members: the builder entry point and the implementation class.
 */
public abstract class DaggerBrowserComponent {

    /**
     * One instance is made per build(), and its providers, including the cached
     * BridgeScriptProvider, live as long as that instance.
     */
    private static final class BrowserComponentImpl implements BrowserComponent {
        private final BrowserComponentImpl self = this;
        /**
         * Source of every service injected below; build() refuses to run without it.
         */
        private final SdkLessSession appComponent;
        /**
         * Returns the application Context from AppContextModule; it is assigned in initialize and
         * passed to BridgeScriptFactory.
         */
        private Provider contextFactory;
        /**
         * Yields the session's Logger through BrowserServiceProvider.
         */
        private Provider activityContextProvider;
        /**
         * Always returns the one object built by BridgeScriptFactory.create; InjectorFactory casts
         * what it returns to MembersInjector, so that object must be one.
         */
        private Provider lazyInjector;

        /**
         * Wrapped in DoubleCheck, so the first get() builds one BridgeScriptProvider and every
         * later get() on this component returns that same instance.
         */
        private Provider injectorProvider;

        private BrowserComponentImpl(AppContextModule appContextModule, InjectorModule activityModule, SdkLessSession albeNiaSession) {
            this.appComponent = albeNiaSession;
            initialize(appContextModule, activityModule, albeNiaSession);
        }

        /**
         * Order matters: lazyInjector needs the Logger and Context providers, and injectorProvider
         * needs lazyInjector, so each must be assigned before the next line reads it.
         */
        private void initialize(AppContextModule appContextModule, InjectorModule activityModule, SdkLessSession albeNiaSession) {
            this.activityContextProvider = new BrowserServiceProvider(albeNiaSession);
            AppContextFactory create = AppContextFactory.create(appContextModule);
            this.contextFactory = create;
            this.lazyInjector = InstanceFactory.create(BridgeScriptFactory.create(this.activityContextProvider, create));
            // Nothing is built yet; InjectorModule.provideInjector runs on the first get(), which
            // comes from the first BrowserActivity or TaskBrowser injection.
            this.injectorProvider = DoubleCheck.provider(InjectorFactory.create(activityModule, this.lazyInjector));
        }

        /**
         * Sets ScreenHelper, then StateMachine; if the session returns null for the first,
         * NullPointerException is thrown and the StateMachine is never set.
         */
        private BottomBarPresenter injectBottomBarMembers(BottomBarPresenter bottomBarPresenter) {
            BottomBarStateSetter.injectScreenHelper(bottomBarPresenter, (ScreenHelper) Preconditions.checkNotNullFromComponent(this.appComponent.screenHelper()));
            BottomBarStateSetter.injectStateMachine(bottomBarPresenter, (StateMachine) Preconditions.checkNotNullFromComponent(this.appComponent.stateMachine()));
            return bottomBarPresenter;
        }

        private BottomBarView injectBottomBarViewMembers(BottomBarView bottomBarView) {
            BottomBarViewSetter.injectScreenHelper(bottomBarView, (ScreenHelper) Preconditions.checkNotNullFromComponent(this.appComponent.screenHelper()));
            return bottomBarView;
        }

        /**
         * Sets twenty fields in order: the first comes from the cached provider, and the rest come
         * straight from the session. A null from any session call throws NullPointerException and
         * stops the chain, which leaves the earlier fields set and the later ones unset.
         */
        private BrowserActivity injectBrowserActivityMembers(BrowserActivity browserActivity) {
            // This is the same BridgeScriptProvider instance that TaskBrowser receives. It is not
            // null-checked here because provideInjector has already checked it.
            BrowserActivityFieldSetter.injectBridgeScriptProvider(browserActivity, (BridgeScriptProvider) this.injectorProvider.get());
            BrowserActivityFieldSetter.injectResourceManager(browserActivity, (ResourceManager) Preconditions.checkNotNullFromComponent(this.appComponent.resourceManager()));
            BrowserActivityFieldSetter.injectLogger(browserActivity, (Logger) Preconditions.checkNotNullFromComponent(this.appComponent.logger()));
            BrowserActivityFieldSetter.injectDialogHelper(browserActivity, (DialogHelper) Preconditions.checkNotNullFromComponent(this.appComponent.dialogHelper()));
            BrowserActivityFieldSetter.injectAppInfo(browserActivity, (AppInfo) Preconditions.checkNotNullFromComponent(this.appComponent.appInfo()));
            BrowserActivityFieldSetter.injectHttpClient(browserActivity, (HttpClient) Preconditions.checkNotNullFromComponent(this.appComponent.httpClient()));
            BrowserActivityFieldSetter.injectScreenHelper(browserActivity, (ScreenHelper) Preconditions.checkNotNullFromComponent(this.appComponent.screenHelper()));
            BrowserActivityFieldSetter.injectTaskSession(browserActivity, (TaskSession) Preconditions.checkNotNullFromComponent(this.appComponent.taskSession()));
            BrowserActivityFieldSetter.injectTaskWebFragment(browserActivity, (TaskWebFragment) Preconditions.checkNotNullFromComponent(this.appComponent.taskWebFragment()));
            BrowserActivityFieldSetter.injectSurveySessionManager(browserActivity, (SurveySessionManager) Preconditions.checkNotNullFromComponent(this.appComponent.surveySessionManager()));
            BrowserActivityFieldSetter.injectRecordManager(browserActivity, (RecordManager) Preconditions.checkNotNullFromComponent(this.appComponent.recordManager()));
            BrowserActivityFieldSetter.injectFaceTimeManager(browserActivity, (FaceTimeManager) Preconditions.checkNotNullFromComponent(this.appComponent.faceTimeManager()));
            BrowserActivityFieldSetter.injectUrlProvider(browserActivity, (ZalviRiaUrls) Preconditions.checkNotNullFromComponent(this.appComponent.urlProvider()));
            BrowserActivityFieldSetter.injectPresentationManager(browserActivity, (PresentationManager) Preconditions.checkNotNullFromComponent(this.appComponent.presentationManager()));
            // The setter named injectAppSettings receives the session's PageRouter.
            BrowserActivityFieldSetter.injectAppSettings(browserActivity, (PageRouter) Preconditions.checkNotNullFromComponent(this.appComponent.pageRouter()));
            BrowserActivityFieldSetter.injectDatabase(browserActivity, (Database) Preconditions.checkNotNullFromComponent(this.appComponent.database()));
            BrowserActivityFieldSetter.injectStateMachine(browserActivity, (StateMachine) Preconditions.checkNotNullFromComponent(this.appComponent.stateMachine()));
            BrowserActivityFieldSetter.injectActionFactory(browserActivity, (ActionFactory) Preconditions.checkNotNullFromComponent(this.appComponent.actionFactory()));
            BrowserActivityFieldSetter.injectEventBuilder(browserActivity, (EventBuilder) Preconditions.checkNotNullFromComponent(this.appComponent.eventBuilder()));
            BrowserActivityFieldSetter.injectChecklistManager(browserActivity, (ChecklistManager) Preconditions.checkNotNullFromComponent(this.appComponent.checklistManager()));
            return browserActivity;
        }

        /**
         * LocationBarSetter.setSession takes the session's ScreenHelper.
         */
        private LocationBar injectLocationBarMembers(LocationBar locationBar) {
            LocationBarSetter.setSession(locationBar, (ScreenHelper) Preconditions.checkNotNullFromComponent(this.appComponent.screenHelper()));
            return locationBar;
        }

        /**
         * The Logger is set first, so a null Logger leaves both fields unset.
         */
        private TabManager injectMultipleBrowserMembers(TabManager tabManager) {
            TabManagerSetter.setLogger(tabManager, (Logger) Preconditions.checkNotNullFromComponent(this.appComponent.logger()));
            TabManagerSetter.setSession(tabManager, (ScreenHelper) Preconditions.checkNotNullFromComponent(this.appComponent.screenHelper()));
            return tabManager;
        }

        /**
         * The panel presenter receives only the ResourceManager.
         */
        private ButtonTabPresenter injectPanelMembers(ButtonTabPresenter buttonTabPresenter) {
            ButtonTabSetter.injectResourceManager(buttonTabPresenter, (ResourceManager) Preconditions.checkNotNullFromComponent(this.appComponent.resourceManager()));
            return buttonTabPresenter;
        }

        /**
         * Shares the component's single BridgeScriptProvider with BrowserActivity, then adds the
         * session's Logger and AppInfo.
         */
        private TaskBrowser injectTaskBrowserMembers(TaskBrowser taskBrowser) {
            TaskBrowserBinder.injectBridgeScriptProvider(taskBrowser, (BridgeScriptProvider) this.injectorProvider.get());
            TaskBrowserBinder.injectLogger(taskBrowser, (Logger) Preconditions.checkNotNullFromComponent(this.appComponent.logger()));
            TaskBrowserBinder.injectAppInfo(taskBrowser, (AppInfo) Preconditions.checkNotNullFromComponent(this.appComponent.appInfo()));
            return taskBrowser;
        }

        /**
         * Each public inject method discards the returned object; the caller's own instance is the
         * one modified.
         */
        @Override
        public void injectTaskBrowser(TaskBrowser taskBrowser) {
            injectTaskBrowserMembers(taskBrowser);
        }

        @Override
        public void injectMultipleBrowser(TabManager tabManager) {
            injectMultipleBrowserMembers(tabManager);
        }

        @Override
        public void injectBottomBarView(BottomBarView bottomBarView) {
            injectBottomBarViewMembers(bottomBarView);
        }

        @Override
        public void injectBrowserActivity(BrowserActivity browserActivity) {
            injectBrowserActivityMembers(browserActivity);
        }

        /**
         * No fields are set; the activity is left as passed in.
         */
        @Override
        public void injectSwitchPageActivity(SwitchPageActivity switchPageActivity) {
        }

        @Override
        public void injectBottomBar(BottomBarPresenter bottomBarPresenter) {
            injectBottomBarMembers(bottomBarPresenter);
        }

        @Override
        public void injectPanel(ButtonTabPresenter buttonTabPresenter) {
            injectPanelMembers(buttonTabPresenter);
        }

        @Override
        public void injectLocationBar(LocationBar locationBar) {
            injectLocationBarMembers(locationBar);
        }

        /**
         * Adapts the session's logger() to a Provider; the null check runs on every get(), not
         * once.
         */
        private static final class BrowserServiceProvider implements Provider {
            private final SdkLessSession appComponent;

            BrowserServiceProvider(SdkLessSession albeNiaSession) {
                this.appComponent = albeNiaSession;
            }

            @Override
            public Logger get() {
                return (Logger) Preconditions.checkNotNullFromComponent(this.appComponent.logger());
            }
        }
    }

    /**
     * Each call returns a fresh Builder, so separately built components share no providers.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * build() requires appModule and appComponent to be set; activityModule has no setter, so
     * build() creates it.
     */
    public static final class Builder {
        private AppContextModule appModule;

        private InjectorModule activityModule;
        private SdkLessSession appComponent;

        private Builder() {
        }

        /**
         * Rejects null at once with NullPointerException rather than waiting for build().
         */
        public Builder appModule(AppContextModule appContextModule) {
            this.appModule = (AppContextModule) Preconditions.checkNotNull(appContextModule);
            return this;
        }

        /**
         * Throws IllegalStateException naming the missing class; for example,
         * builder().appModule(m).build() fails on SdkLessSession, because appModule is checked
         * first and passes.
         */
        public BrowserComponent build() {
            Preconditions.checkBuilderRequirement(this.appModule, AppContextModule.class);
            // The default module is kept in the builder, so a second build() reuses the same
            // InjectorModule.
            if (this.activityModule == null) {
                this.activityModule = new InjectorModule();
            }
            Preconditions.checkBuilderRequirement(this.appComponent, SdkLessSession.class);
            return new BrowserComponentImpl(this.appModule, this.activityModule, this.appComponent);
        }

        public Builder appComponent(SdkLessSession albeNiaSession) {
            this.appComponent = (SdkLessSession) Preconditions.checkNotNull(albeNiaSession);
            return this;
        }
    }
}
