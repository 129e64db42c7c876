/*
 * Static helpers that write a Context and a PermissionPresenter into a PermissionFragment's
 * context and presenter fields for member injection.
 */
package app.recorder;

import android.content.Context;

import dagger.MembersInjector;

public abstract class ComponentInjector implements MembersInjector {
    public static void setContext(PermissionFragment permissionFragment, Context context) {
        permissionFragment.context = context;
    }

    public static void setCallbacks(PermissionFragment permissionFragment, PermissionPresenter permissionPresenter) {
        permissionFragment.presenter = permissionPresenter;
    }
}
