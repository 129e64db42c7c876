/*
 * Provides a static setter that writes a CharacteristicPresenter straight into a
 * CharacteristicFormFragment's mPresenter field.
 */
package characteristics;
import dagger.MembersInjector;

public abstract class ContentViewInjector implements MembersInjector {
    public static void setHandler(CharacteristicFormFragment currentFragment, CharacteristicPresenter handler) {
        currentFragment.mPresenter = handler;
    }
}
