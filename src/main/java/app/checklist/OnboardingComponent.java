/*
 * Dagger members injector that fills fifteen fields of a ChecklistManager from providers. The
 * constructor, or create, stores one Provider per dependency. injectMembers casts its argument to
 * ChecklistManager and hands it to injectChecklistManager. That method calls each provider's
 * get(), casts the result to the concrete type and passes it to the matching static inject method.
 * Those static methods assign straight into ChecklistManager's fields, so they rely on those
 * fields being visible inside this package and can also be called on their own.
 */
package app.checklist;

import app.support.MediaPermissions;
import app.support.ScreenHelper;
import app.support.StudyUtils;
import app.mediacheck.MediaCheck;
import app.onboarding.CheckOkStep;
import app.feedback.TutorialCheckStep;
import app.screenshare.ScreenShareCheck;
import app.statemachine.StateMachine;
import checklist.storage.StorageCheck;
import overlaypermission.OverlayPermissionPresenter;
import permissions.check.CheckPermissionsPresenter;
import survey.appinstall.InstallAppStep;
import logging.Logger;
import app.resources.ResourceManager;
import virtualdisplay.VirtualDisplayHandler;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class OnboardingComponent implements MembersInjector {
    /**
     * The providers are raw, so the element type is only checked by the casts in
     * injectChecklistManager; a provider bound to the wrong type fails there with
     * ClassCastException, not at compile time.
     */
    private final Provider virtualDisplayHandlerProvider;
    private final Provider checkAppInstallProvider;
    private final Provider checkDrawOverAppsProvider;
    private final Provider checkMediaProvider;
    private final Provider resourceManagerProvider;
    private final Provider checkOkProvider;
    private final Provider checkPermissionsProvider;
    private final Provider logProvider;
    private final Provider checkScreenShareProvider;
    private final Provider checkStorageProvider;
    private final Provider deviceUtilsProvider;
    private final Provider checkTutorialProvider;
    private final Provider stateMachineProvider;
    private final Provider permissionsUtilsProvider;
    private final Provider checkPhoneStateProvider;

    /**
     * Parameter order differs from the field declaration order, and callers must pass providers in
     * exactly this order; swapping two raw providers still compiles and only fails when a cast
     * runs at injection.
     */
    public OnboardingComponent(Provider checkPhoneStateProvider, Provider checkOkProvider, Provider checkPermissionsProvider, Provider checkScreenShareProvider, Provider checkTutorialProvider, Provider checkMediaProvider, Provider checkStorageProvider, Provider checkDrawOverAppsProvider, Provider checkAppInstallProvider, Provider deviceUtilsProvider, Provider permissionsUtilsProvider, Provider logProvider, Provider stateMachineProvider, Provider resourceManagerProvider, Provider virtualDisplayHandlerProvider) {
        this.checkPhoneStateProvider = checkPhoneStateProvider;
        this.checkOkProvider = checkOkProvider;
        this.checkPermissionsProvider = checkPermissionsProvider;
        this.checkScreenShareProvider = checkScreenShareProvider;
        this.checkTutorialProvider = checkTutorialProvider;
        this.checkMediaProvider = checkMediaProvider;
        this.checkStorageProvider = checkStorageProvider;
        this.checkDrawOverAppsProvider = checkDrawOverAppsProvider;
        this.checkAppInstallProvider = checkAppInstallProvider;
        this.deviceUtilsProvider = deviceUtilsProvider;
        this.permissionsUtilsProvider = permissionsUtilsProvider;
        this.logProvider = logProvider;
        this.stateMachineProvider = stateMachineProvider;
        this.resourceManagerProvider = resourceManagerProvider;
        this.virtualDisplayHandlerProvider = virtualDisplayHandlerProvider;
    }

    /**
     * Static factory that forwards its arguments unchanged and in the same order to the
     * constructor, returning the result as the raw MembersInjector interface.
     */
    public static MembersInjector create(Provider checkPhoneStateProvider, Provider checkOkProvider, Provider checkPermissionsProvider, Provider checkScreenShareProvider, Provider checkTutorialProvider, Provider checkMediaProvider, Provider checkStorageProvider, Provider checkDrawOverAppsProvider, Provider checkAppInstallProvider, Provider deviceUtilsProvider, Provider permissionsUtilsProvider, Provider logProvider, Provider stateMachineProvider, Provider resourceManagerProvider, Provider virtualDisplayHandlerProvider) {
        return new OnboardingComponent(checkPhoneStateProvider, checkOkProvider, checkPermissionsProvider, checkScreenShareProvider, checkTutorialProvider, checkMediaProvider, checkStorageProvider, checkDrawOverAppsProvider, checkAppInstallProvider, deviceUtilsProvider, permissionsUtilsProvider, logProvider, stateMachineProvider, resourceManagerProvider, virtualDisplayHandlerProvider);
    }

    /**
     * Each static inject method is one plain field write with no null check, so a null dependency
     * is stored as is, and a later call replaces the earlier value.
     */
    public static void injectCheckAppInstall(ChecklistManager checklistManager, InstallAppStep installAppStep) {
        checklistManager.checkAppInstall = installAppStep;
    }

    public static void injectCheckDrawOverApps(ChecklistManager checklistManager, OverlayPermissionPresenter overlayPermissionPresenter) {
        checklistManager.checkDrawOverApps = overlayPermissionPresenter;
    }

    public static void injectCheckMedia(ChecklistManager checklistManager, MediaCheck mediaCheck) {
        checklistManager.checkMedia = mediaCheck;
    }

    public static void injectCheckOk(ChecklistManager checklistManager, CheckOkStep checkOkStep) {
        checklistManager.checkOk = checkOkStep;
    }

    public static void injectCheckPermissions(ChecklistManager checklistManager, CheckPermissionsPresenter checkPermissionsPresenter) {
        checklistManager.checkPermissions = checkPermissionsPresenter;
    }

    public static void injectCheckScreenShare(ChecklistManager checklistManager, ScreenShareCheck screenShareCheck) {
        checklistManager.checkScreenShare = screenShareCheck;
    }

    public static void injectCheckStorage(ChecklistManager checklistManager, StorageCheck storageCheck) {
        checklistManager.checkStorage = storageCheck;
    }

    public static void injectCheckTutorial(ChecklistManager checklistManager, TutorialCheckStep tutorialCheckStep) {
        checklistManager.checkTutorial = tutorialCheckStep;
    }

    public static void injectDeviceUtils(ChecklistManager checklistManager, ScreenHelper screenHelper) {
        checklistManager.deviceUtils = screenHelper;
    }

    public static void injectLog(ChecklistManager checklistManager, Logger logger) {
        checklistManager.log = logger;
    }

    public static void injectPermissionsUtils(ChecklistManager checklistManager, MediaPermissions mediaPermissions) {
        checklistManager.permissionsUtils = mediaPermissions;
    }

    public static void injectResourceManager(ChecklistManager checklistManager, ResourceManager resourceManager) {
        checklistManager.resourceManager = resourceManager;
    }

    public static void injectStateMachine(ChecklistManager checklistManager, StateMachine stateMachine) {
        checklistManager.stateMachine = stateMachine;
    }

    public static void injectCheckPhoneState(ChecklistManager checklistManager, StudyUtils studyUtils) {
        checklistManager.checkPhoneState = studyUtils;
    }

    public static void injectVirtualDisplayHandler(ChecklistManager checklistManager, VirtualDisplayHandler virtualDisplayHandler) {
        checklistManager.virtualDisplayHandler = virtualDisplayHandler;
    }

    /**
     * Pulls one value from each provider per call, in a fixed order starting with checkPhoneState;
     * whether get() yields a fresh or a shared instance depends on how the provider is bound. If a
     * get() or a cast throws partway, the fields already written stay set and the remaining ones
     * keep their previous values.
     */
    public void injectChecklistManager(ChecklistManager checklistManager) {
        injectCheckPhoneState(checklistManager, (StudyUtils) this.checkPhoneStateProvider.get());
        injectCheckOk(checklistManager, (CheckOkStep) this.checkOkProvider.get());
        injectCheckPermissions(checklistManager, (CheckPermissionsPresenter) this.checkPermissionsProvider.get());
        injectCheckScreenShare(checklistManager, (ScreenShareCheck) this.checkScreenShareProvider.get());
        injectCheckTutorial(checklistManager, (TutorialCheckStep) this.checkTutorialProvider.get());
        injectCheckMedia(checklistManager, (MediaCheck) this.checkMediaProvider.get());
        injectCheckStorage(checklistManager, (StorageCheck) this.checkStorageProvider.get());
        injectCheckDrawOverApps(checklistManager, (OverlayPermissionPresenter) this.checkDrawOverAppsProvider.get());
        injectCheckAppInstall(checklistManager, (InstallAppStep) this.checkAppInstallProvider.get());
        injectDeviceUtils(checklistManager, (ScreenHelper) this.deviceUtilsProvider.get());
        injectPermissionsUtils(checklistManager, (MediaPermissions) this.permissionsUtilsProvider.get());
        injectLog(checklistManager, (Logger) this.logProvider.get());
        injectStateMachine(checklistManager, (StateMachine) this.stateMachineProvider.get());
        injectResourceManager(checklistManager, (ResourceManager) this.resourceManagerProvider.get());
        injectVirtualDisplayHandler(checklistManager, (VirtualDisplayHandler) this.virtualDisplayHandlerProvider.get());
    }

    /**
     * Entry point of the MembersInjector contract; an argument that is not a ChecklistManager
     * throws ClassCastException before any field is written.
     */
    @Override
    public void injectMembers(Object obj) {
        injectChecklistManager((ChecklistManager) obj);
    }
}
