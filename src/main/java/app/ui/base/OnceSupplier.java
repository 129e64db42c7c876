/*
 * take() returns the held value on its first call and null on every later call.
 */
package app.ui.base;

public class OnceSupplier<T> {
    private boolean taken;
    private final T value;

    public OnceSupplier(T value) {
        this.value = value;
    }

    public final T take() {
        boolean alreadyTaken = this.taken;

        if (alreadyTaken) {
            return null;
        }
        this.taken = true;
        return this.value;
    }
}
