package app.model;

/**
 * Implementations must return a separate object from copy(), or copyWithFlag alters the original
 * too.
 */
public interface Flaggable {

    /**
     * @return whether the item is flagged
     */
    boolean isFlagSet();

    /**
     * Set whether the item is flagged.
     *
     * @param flag a indication of whether the item is flagged.
     */
    void setFlag(boolean flag);

    /**
     * @param flag the expected flag setting on the returned item.
     */
    Flaggable withFlag(boolean flag);

    /**
     * Creates a copy of this {@link Flaggable} object.
     *
     * @return a copy of the original {@link Flaggable} object.
     */
    Flaggable copy();

    abstract class CopyHelper {

        /**
         * Makes a copy of the {@code original} object and sets the proper flag on it.
         *
         * @param original the object to be copied.
         * @param flag     the flag to be set for the copied object.
         * @return a copy of the original object with the indicated flag set.
         */
        public static Flaggable copyWithFlag(Flaggable original, boolean flag) {
            // Setting the flag after copying leaves the original's flag as it was.
            Flaggable copy = original.copy();
            copy.setFlag(flag);
            return copy;
        }
    }
}
