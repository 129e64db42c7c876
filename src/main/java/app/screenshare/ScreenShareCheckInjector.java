package app.screenshare;

import javax.inject.Provider;

import app.resources.ResourceManager;
import app.support.ScreenHelper;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import virtualdisplay.VirtualDisplayHandler;

/**
 * Fills the four package-private fields of ScreenShareCheck from its providers, since
 * ScreenShareCheck takes none of them through a constructor.
 */
public final class ScreenShareCheckInjector implements MembersInjector {

    private final Provider studyProvider;
    private final Provider settingsProvider;
    private final Provider loggerProvider;
    private final Provider permissionsProvider;

    public ScreenShareCheckInjector(Provider studyProvider, Provider settingsProvider, Provider loggerProvider, Provider permissionsProvider) {
        this.studyProvider = studyProvider;
        this.settingsProvider = settingsProvider;
        this.loggerProvider = loggerProvider;
        this.permissionsProvider = permissionsProvider;
    }

    public static MembersInjector create(Provider studyProvider, Provider settingsProvider, Provider loggerProvider, Provider permissionsProvider) {
        return new ScreenShareCheckInjector(studyProvider, settingsProvider, loggerProvider, permissionsProvider);
    }

    public static void setSettings(ScreenShareCheck instance, ScreenHelper settings) {
        instance.settings = settings;
    }

    public static void setLogger(ScreenShareCheck instance, Lazy logger) {
        instance.logger = logger;
    }

    public static void setStudy(ScreenShareCheck instance, ResourceManager study) {
        instance.study = study;
    }

    public static void setPermissions(ScreenShareCheck instance, VirtualDisplayHandler permissions) {
        instance.permissions = permissions;
    }

    public void injectFields(ScreenShareCheck instance) {
        setStudy(instance, (ResourceManager) this.studyProvider.get());
        setSettings(instance, (ScreenHelper) this.settingsProvider.get());
        // Unlike the other three, the logger provider is passed wrapped rather than called here.
        setLogger(instance, DoubleCheck.lazy(this.loggerProvider));
        setPermissions(instance, (VirtualDisplayHandler) this.permissionsProvider.get());
    }

    @Override
    public void injectMembers(Object instance) {
        // Any instance that is not a ScreenShareCheck makes this cast throw ClassCastException.
        injectFields((ScreenShareCheck) instance);
    }
}
