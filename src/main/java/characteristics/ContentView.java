/*
 * Declares what a screen listing CharacteristicsValuesModel items must offer: adding, removing,
 * updating, selecting, detaching, clearing and refreshing items, showing a message, and the error
 * dialog support inherited from ErrorDialog.
 */
package characteristics;

import app.characteristics.CharacteristicsValuesModel;
import app.ui.base.ErrorDialog;

public interface ContentView extends ErrorDialog {
    void showMessage(String msg);

    void addElement(CharacteristicsValuesModel item);

    CharacteristicsValuesModel getSelected();

    void removeElement(CharacteristicsValuesModel item);

    void clear();

    void updateElement(CharacteristicsValuesModel charValue);

    void select(CharacteristicsValuesModel model);

    void refresh();

    void detach(CharacteristicsValuesModel charValue);
}
