package characteristics;

public abstract class ContentViewInjector implements kd.b_2 {
    /**
     * Writes the fragment's presenter field directly; passing null clears it.
     */
    public static void setHandler(CharacteristicFormFragment currentFragment, CharacteristicPresenter handler) {
        currentFragment.presenter = handler;
    }
}
