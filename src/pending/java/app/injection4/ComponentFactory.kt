package app.injection4

import app.checklist.ChecklistManager
import app.feedback.TutorialCheckStep
import app.mediacheck.MediaCheck
import app.onboarding.CheckOkStep
import app.screenshare.ScreenShareCheck
import checklist.storage.StorageCheck
import injection.Injector
import overlaypermission.OverlayPermissionPresenter
import permissions.check.CheckPermissionsPresenter
import survey.appinstall.InstallAppStep

/** Creates components and injects their members. */
class ComponentFactory {
    
    /**
     * Each provider builds a new instance and injects its members before returning it, so every
     * call yields a separate, fully injected object and nothing is cached here. The method name
     * and the returned type differ, so callers go by the return type.
     */
    fun provideSessionTracker(injector: Injector): OverlayPermissionPresenter = OverlayPermissionPresenter().also(injector::injectMembers)

    fun provideUploadQueue(injector: Injector): InstallAppStep = InstallAppStep().also(injector::injectMembers)

    fun provideFileStorage(injector: Injector): ChecklistManager = ChecklistManager().also(injector::injectMembers)

    fun provideClipRecorder(injector: Injector): MediaCheck = MediaCheck().also(injector::injectMembers)

    fun provideClipStore(injector: Injector): CheckOkStep = CheckOkStep().also(injector::injectMembers)

    fun provideTaskScheduler(injector: Injector): CheckPermissionsPresenter = CheckPermissionsPresenter().also(injector::injectMembers)

    fun provideMediaEncoder(injector: Injector): ScreenShareCheck = ScreenShareCheck().also(injector::injectMembers)

    fun provideEventLogger(injector: Injector): StorageCheck = StorageCheck().also(injector::injectMembers)

    fun provideConfigStore(injector: Injector): TutorialCheckStep = TutorialCheckStep().also(injector::injectMembers)

}
