package app.injection4

import app.checklist.ChecklistManager
import app.feedback.TutorialCheckStep
import app.mediacheck.MediaCheck
import app.onboarding.CheckOkStep
import app.screenshare.ScreenShareCheck
import checklist.storage.StorageCheck
import dagger.MembersInjector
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
    fun provideSessionTracker(injector: MembersInjector<Any>): OverlayPermissionPresenter = OverlayPermissionPresenter().also(injector::injectMembers)

    fun provideUploadQueue(injector: MembersInjector<Any>): InstallAppStep = InstallAppStep().also(injector::injectMembers)

    fun provideFileStorage(injector: MembersInjector<Any>): ChecklistManager = ChecklistManager().also(injector::injectMembers)

    fun provideClipRecorder(injector: MembersInjector<Any>): MediaCheck = MediaCheck().also(injector::injectMembers)

    fun provideClipStore(injector: MembersInjector<Any>): CheckOkStep = CheckOkStep().also(injector::injectMembers)

    fun provideTaskScheduler(injector: MembersInjector<Any>): CheckPermissionsPresenter = CheckPermissionsPresenter().also(injector::injectMembers)

    fun provideMediaEncoder(injector: MembersInjector<Any>): ScreenShareCheck = ScreenShareCheck().also(injector::injectMembers)

    fun provideEventLogger(injector: MembersInjector<Any>): StorageCheck = StorageCheck().also(injector::injectMembers)

    fun provideConfigStore(injector: MembersInjector<Any>): TutorialCheckStep = TutorialCheckStep().also(injector::injectMembers)

}
