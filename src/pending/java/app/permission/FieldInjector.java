package app.permission;

import members.Injector;

public abstract class FieldInjector implements Injector {

    /**
     * Writes the presenter directly into the fragment's field, with no null check.
     */
    public static void injectField(PermissionFragment instance, PermissionPresenter presenter) {
        instance.presenter = presenter;
    }
}
