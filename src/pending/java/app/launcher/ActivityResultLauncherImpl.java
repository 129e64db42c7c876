/*
 * Forwards each launch made through b to the LauncherHolder, passing the input and options
 * unchanged, while c always throws UnsupportedOperationException.
 */
package app.launcher;

public final class ActivityResultLauncherImpl extends f.c_2 {

    private final LauncherHolder holder;
    private final r0.p1_2 contract;

    public ActivityResultLauncherImpl(final LauncherHolder holder, final r0.p1_2 contract) {
        this.holder = holder;
        this.contract = contract;
    }

    @Override
    public void b(final Object input, final androidx.core.app.c_2 options) {
        holder.launch(input, options);
    }

    @Override
    public void c() {
        throw new UnsupportedOperationException(
                "Registration is automatically handled by rememberLauncherForActivityResult");
    }
}
