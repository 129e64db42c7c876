/*
 * Shows a dialog that asks for the answer to one characteristic, building its input widget at run
 * time from the kind of characteristic. A caller picks one of the show methods. Each one binds the
 * title, inflates a layout, fills it from the model's allowable and saved values, and swaps it in
 * under the title through replaceOptionsView. Widget listeners then keep selectedValues in step
 * with the input and tell the form listener whether an answer exists. onViewCreated must run
 * before any show method, because the title and container views are looked up there.
 */
package survey.form

import app.characteristics.CharacteristicsValuesModel
import app.graphql.DimenIds
import app.graphql.LayoutIds
import app.graphql.ViewIds
import app.ui.base.BasePresenter
import app.ui.base.DialogController
import com.google.android.material.radiobutton.MaterialRadioButton
import com.drarano.recorder.common.utils.extensions.fromHtml
import com.drarano.ui_toolkit.ColorRes
import android.text.Editable
import android.text.SpannableString
import android.text.TextWatcher
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

internal class CharacteristicFormFragment: DialogController(), CharacteristicFormView{

    /**
     * Both views stay null until onViewCreated finds them, and every use goes through safe calls,
     * so a show method called earlier binds nothing.
     */
    private var titleView: TextView? = null
    private var optionsContainer: LinearLayout? = null

    /**
     * Receives answered or unanswered updates; updates made before setCharacteristicFormListener
     * is called are dropped.
     */
    private var formListener: FormListener? = null

    override fun setCharacteristicFormListener(characteristicFormListener: FormListener) {
        formListener = characteristicFormListener
    }

    /**
     * The latest answer from the widgets: the choice set as a list, or the single current text for
     * the input fields; only this class writes it.
     */
    override var selectedValues: List<String>? = null
        private set

    override val presenter: BasePresenter<*>
        get() = FormCallbacks()

    override fun getLayoutId(): Int = LayoutIds.characteristicForm

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)

        titleView = view.findViewById(ViewIds.title)
        optionsContainer = view.findViewById(ViewIds.optionsContainer)
    }

    // Child 0 of the container stays; the options view is put right after it.
    private fun replaceOptionsView(view: View, keepTitle: Boolean = false) {
        // A missing container counts as one child, so nothing is removed. With the title and old
        // options present (2 children) and keepTitle false, one view is removed from index 1 and
        // the new one goes in at 1. With keepTitle true the old views stay after the new one.
        val childCount = optionsContainer?.childCount ?: 1
        if (childCount > 1 && !keepTitle) {
            optionsContainer?.removeViews(1, childCount - 1)
        }
        optionsContainer?.addView(view, 1)
    }

    private fun bindTitle(characteristic: CharacteristicsValuesModel) {
        titleView?.text = characteristic.title
    }

    class FormCallbacks : BasePresenter<CharacteristicFormView>() {

    }

    /**
     * Adds or drops the tag string in the set shared by all boxes, reports answered when at least
     * one is ticked, and copies the set to selectedValues; mutableSetOf keeps insertion order, so
     * values are listed in the order they were ticked.
     */
    private fun onCheckboxChanged(
        selectedResponse: MutableSet<String>,
        button: CompoundButton,
        isChecked: Boolean
    ) {
        if (isChecked) {
            if (!selectedResponse.contains(button.tag)) {
                selectedResponse.add(button.tag.toString())
            }
        } else {
            selectedResponse.remove(button.tag.toString())
        }

        formListener?.setAnswered(selectedResponse.isNotEmpty())
        selectedValues = selectedResponse.toList()

    }

    private fun onRadioChanged(
        selectedResponse: MutableSet<String>,
        button: CompoundButton,
        isChecked: Boolean
    ) {
        // Events from buttons that are not RadioButtons are ignored; the set follows the checked
        // and unchecked events the group raises as the choice moves.
        if (button is RadioButton) {
            if (isChecked) {
                selectedResponse.add(button.tag.toString())
            } else {
                selectedResponse.remove(button.tag.toString())
            }

            formListener?.setAnswered(selectedResponse.isNotEmpty())
            selectedValues = selectedResponse.toList()

        }
    }

    override fun showSingleChoice(char: CharacteristicsValuesModel) {
        bindTitle(char)
        val optionsView: View? = activity?.layoutInflater?.inflate(LayoutIds.choiceOptions, null)
        val radioGroup: RadioGroup? = optionsView?.findViewById(ViewIds.optionsGroup)
        val selectedResponse = mutableSetOf<String>()

        // A null allowableValues leaves the group empty. Each value becomes one button whose tag
        // holds the raw value, which is what gets stored, while the shown text comes from
        // fromHtml.
        char.allowableValues?.forEach { value ->
            val radioButton =
                activity?.layoutInflater?.inflate(LayoutIds.radioOption, null) as MaterialRadioButton
            radioButton.tag = value
            radioButton.setPadding(0, 10, 5, 10)
            radioButton.setTextColor(activity?.resources?.getColor(ColorRes.optionText)!!)
            radioButton.text =
                (SpannableString(value.fromHtml()))
            radioButton.setOnCheckedChangeListener { button, isChecked ->
                onRadioChanged(selectedResponse, button, isChecked)
            }
            val params = RadioGroup.LayoutParams(
                RadioGroup.LayoutParams.MATCH_PARENT,
                RadioGroup.LayoutParams.WRAP_CONTENT
            )
            params.leftMargin = activity?.resources?.getDimension(DimenIds.optionMargin)?.toInt() ?: 0
            radioGroup?.addView(radioButton, params)
            // Checking here fires the listener set above, so a saved answer is reported as
            // answered and copied to selectedValues at once; the add that follows finds the value
            // already in the set.
            if (char.values.contains(value)) {
                radioButton.isChecked = true
                selectedResponse.add(value)
            }
        }
        replaceOptionsView(optionsView as View)
    }

    override fun showTextInput(char: CharacteristicsValuesModel) {
        bindTitle(char)
        val optionsView: View? = activity?.layoutInflater?.inflate(LayoutIds.textInput, null)
        val answerView: TextView? = optionsView?.findViewById(ViewIds.answer)

        // The saved first value is written before the watcher is attached, so prefilling neither
        // reports answered nor sets selectedValues until the user edits.
        if (char.values.isNotEmpty() && answerView != null) {
            answerView.text = char.values.first()
        }
        answerView?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Any edit stores the whole current text as a one-item list; clearing the field
                // gives listOf("") with answered false, not an empty list.
                selectedValues = listOf(answerView.text.toString())

                if (answerView.text.isEmpty()) {
                    formListener?.setAnswered(false)
                } else {
                    formListener?.setAnswered(true)
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })

        replaceOptionsView(optionsView as View)

    }

    /**
     * Builds the choice list the same way as showSingleChoice but with check boxes, so several
     * values may be held at once.
     */
    override fun showMultipleChoice(char: CharacteristicsValuesModel) {
        bindTitle(char)

        val optionsView: View? = activity?.layoutInflater?.inflate(LayoutIds.choiceOptions, null)
        val radioGroup: RadioGroup? = optionsView?.findViewById(ViewIds.optionsGroup)
        val selectedResponse = mutableSetOf<String>()

        char.allowableValues?.forEach { value ->
            val multiSelectCheckBox =
                activity?.layoutInflater?.inflate(LayoutIds.checkboxOption, null) as CheckBox
            multiSelectCheckBox.tag = value
            multiSelectCheckBox.setPadding(0, 10, 5, 10)
            multiSelectCheckBox.setTextColor(activity?.resources?.getColor(ColorRes.optionText)!!)
            multiSelectCheckBox.text =
                (SpannableString(value.fromHtml()))
            multiSelectCheckBox.setOnCheckedChangeListener { button, isChecked ->
                onCheckboxChanged(selectedResponse, button, isChecked)
            }

            val params = RadioGroup.LayoutParams(
                RadioGroup.LayoutParams.MATCH_PARENT,
                RadioGroup.LayoutParams.WRAP_CONTENT
            )
            params.leftMargin = activity?.resources?.getDimension(DimenIds.optionMargin)?.toInt() ?: 0

            // The check fires onCheckboxChanged before the box joins the group, so each saved
            // value is added and reported, and several boxes may start ticked.
            if (char.values.contains(value)) {
                multiSelectCheckBox.isChecked = true
                selectedResponse.add(value)
            }


            radioGroup?.addView(multiSelectCheckBox, params)

        }
        replaceOptionsView(optionsView as View)
    }

    /**
     * Works like showTextInput but inflates the number layout; the answer is kept as raw text and
     * is not parsed.
     */
    override fun showNumberInput(char: CharacteristicsValuesModel) {
        bindTitle(char)
        val optionsView: View? = activity?.layoutInflater?.inflate(LayoutIds.numberInput, null)
        val answerView: TextView? = optionsView?.findViewById(ViewIds.answer)

        if (char.values.isNotEmpty() && answerView != null) {
            answerView.text = char.values.first()
        }
        answerView?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                selectedValues = listOf(answerView.text.toString())

                if (answerView.text.isEmpty()) {
                    formListener?.setAnswered(false)
                } else {
                    formListener?.setAnswered(true)
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })

        replaceOptionsView(optionsView as View)
    }

    /**
     * Same flow with the text area layout; the first saved value fills it without notifying the
     * listener.
     */
    override fun showTextArea(char: CharacteristicsValuesModel){
        bindTitle(char)
        val optionsView: View? = activity?.layoutInflater?.inflate(LayoutIds.textAreaInput, null)
        val answerView: TextView? = optionsView?.findViewById(ViewIds.answer)

        if (char.values.isNotEmpty() && answerView != null) {
            answerView.text = char.values.first()
        }
        answerView?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                selectedValues = listOf(answerView.text.toString())

                if (answerView.text.isEmpty()) {
                    formListener?.setAnswered(false)
                } else {
                    formListener?.setAnswered(true)
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })

        replaceOptionsView(optionsView as View)

    }


}
