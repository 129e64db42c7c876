/*
 * Static helper that assigns a PermissionPresenter straight into a PermissionFragment's presenter
 * field.
 */
package app.permission;

import dagger.MembersInjector;

public abstract class FieldInjector implements MembersInjector {

    public static void injectField(PermissionFragment instance, PermissionPresenter presenter) {
        instance.presenter = presenter;
    }
}
