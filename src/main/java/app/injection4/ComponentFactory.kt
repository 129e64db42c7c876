/*
 * Builds the app's presenters, checklist steps and checks on request, so that each comes back with
 * its dependencies already filled in. Every provider calls the type's no-argument constructor and
 * then passes the new object to the caller's Dagger MembersInjector. The injector is typed on Any,
 * so each object reaches it as a plain Any, and the fields it fills depend on the injector passed
 * in, not on the declared return type.
 */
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
     * call yields a separate, fully injected object and nothing is cached here.
     */
    fun provideOverlayPermissionPresenter(injector: MembersInjector<Any>): OverlayPermissionPresenter = OverlayPermissionPresenter().also(injector::injectMembers)

    /**
     * Because also returns its receiver, the caller only gets the object after injectMembers has
     * finished, and if injection throws, no object is returned.
     */
    fun provideInstallAppStep(injector: MembersInjector<Any>): InstallAppStep = InstallAppStep().also(injector::injectMembers)

    fun provideChecklistManager(injector: MembersInjector<Any>): ChecklistManager = ChecklistManager().also(injector::injectMembers)

    fun provideMediaCheck(injector: MembersInjector<Any>): MediaCheck = MediaCheck().also(injector::injectMembers)

    fun provideCheckOkStep(injector: MembersInjector<Any>): CheckOkStep = CheckOkStep().also(injector::injectMembers)

    fun provideCheckPermissionsPresenter(injector: MembersInjector<Any>): CheckPermissionsPresenter = CheckPermissionsPresenter().also(injector::injectMembers)

    fun provideScreenShareCheck(injector: MembersInjector<Any>): ScreenShareCheck = ScreenShareCheck().also(injector::injectMembers)

    fun provideStorageCheck(injector: MembersInjector<Any>): StorageCheck = StorageCheck().also(injector::injectMembers)

    fun provideTutorialCheckStep(injector: MembersInjector<Any>): TutorialCheckStep = TutorialCheckStep().also(injector::injectMembers)

}
