package survey.form

import app.characteristics.CharacteristicsValuesModel
import app.ui.base.BasePresenter

/**
 * The form that edits one characteristic: one show* call per value type, and the answer so far.
 */
interface CharacteristicFormView {
    val selectedValues: List<String>?

    val presenter: BasePresenter<*>

    fun setCharacteristicFormListener(characteristicFormListener: FormListener)

    fun showSingleChoice(char: CharacteristicsValuesModel)

    fun showMultipleChoice(char: CharacteristicsValuesModel)

    fun showTextInput(char: CharacteristicsValuesModel)

    fun showNumberInput(char: CharacteristicsValuesModel)

    fun showTextArea(char: CharacteristicsValuesModel)
}

/**
 * Told whether the form holds an answer, so the host can enable saving.
 */
interface FormListener {
    fun setAnswered(answered: Boolean)
}
