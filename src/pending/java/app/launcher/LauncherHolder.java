/*
 * Holds the launcher that launch and unregister delegate to; setLauncher must be called first, or
 * both methods throw IllegalStateException.
 */
package app.launcher;

public final class LauncherHolder {

    private f.c_2 launcher;

    public final void launch(final Object input, final androidx.core.app.c_2 options) {
        // Reads the field once into a local, so the null check and the call use the same
        // reference.
        final f.c_2 launcher = this.launcher;
        if (launcher == null) {
            throw new IllegalStateException("Launcher has not been initialized");
        }
        launcher.b(input, options);
    }

    public final void setLauncher(final f.c_2 launcher) {
        this.launcher = launcher;
    }

    public final void unregister() {
        final f.c_2 launcher = this.launcher;
        if (launcher == null) {
            throw new IllegalStateException("Launcher has not been initialized");
        }
        launcher.c();
    }
}
