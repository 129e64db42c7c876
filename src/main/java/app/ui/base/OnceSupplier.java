package app.ui.base;

public class OnceSupplier {
    private boolean taken;
    private final Object value;

    public OnceSupplier(Object value) {
        this.value = value;
    }

    /**
     * Returns the value on the first call only; every later call returns null.
     */
    public final Object take() {
        boolean alreadyTaken = this.taken;

        if (alreadyTaken) {
            return null;
        }
        this.taken = true;
        return this.value;
    }
}
