/*
 * Hosts a dialog screen that edits one characteristic by showing a form in a child router and
 * wiring the Cancel and Save buttons. The presenter is bound in onViewCreated and reads the
 * characteristic through getSelected. It then calls one of the ContentView methods, which lazily
 * creates the form and tells it which input to show. Save passes the form's selected values to the
 * presenter, and the screen leaves through refresh, which hides the keyboard and pops this
 * controller.
 */
package characteristics

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import app.characteristics.CharacteristicsValuesModel
import app.graphql.LayoutIds
import app.graphql.StringIds
import app.graphql.ViewIds
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import com.google.android.material.snackbar.Snackbar
import app.ui.base.DialogController
import app.ui.base.Stoppable
import survey.form.CharacteristicFormView
import survey.form.CharacteristicFormFragment as FormController
import survey.form.FormListener
import com.drarano.ui_toolkit.UTButton
import javax.inject.Inject
import com.bluelinelabs.conductor.changehandler.FadeChangeHandler

/**
 * A null characteristic makes the presenter show the generic error instead of a form.
 */
class CharacteristicFormFragment(
  private val characteristic: CharacteristicsValuesModel? = null
) : DialogController(), ContentView, FormListener {

  /**
   * Set by component.inject in onViewCreated; because it is lateinit, reading it earlier throws.
   */
  @Inject
  lateinit var mPresenter: CharacteristicPresenter

  private var formController: CharacteristicFormView? = null
  /**
   * Child router inside formContainer that hosts the form; it is null before onViewCreated, and
   * configureLoader does nothing while it is null.
   */
  private var loader: Router? = null
  private var cancelButton : UTButton? = null
  private var saveButton : UTButton? = null

  override fun providePresenter(): Stoppable = mPresenter

  //region Navigation

  override fun handleBack(): Boolean {
    // Back is always consumed: refresh pops this controller, and returning true stops the event
    // here.
    refresh()
    return true
  }

  //endregion

  //region State

  override fun updateElement(characteristic: CharacteristicsValuesModel) {
    getFormController().showSingleChoice(characteristic)
  }

  override fun refresh() {
    hideKeyboard()
    router.popController(this)
  }

  override fun getSelected() = characteristic

  override fun clear() { showSnackbar(getStringRes(StringIds.genericError)!!) }

  //endregion

  //region Form
  override fun addElement(characteristic: CharacteristicsValuesModel) {
    // The presenter sends SUPPLIED_STRING here, giving text input; detach (SUPPLIED_INTEGER) and
    // removeElement (SUPPLIED_DECIMAL) both show number input.
    getFormController().showTextInput(characteristic)
  }

  override fun removeElement(characteristic: CharacteristicsValuesModel) {
    getFormController().showNumberInput(characteristic)
  }

  override fun select(characteristic: CharacteristicsValuesModel) {
    getFormController().showMultipleChoice(characteristic)
  }

  override fun detach(characteristic: CharacteristicsValuesModel) {
    getFormController().showNumberInput(characteristic)
  }
  //endregion

  //region Lifecycle

  override fun onViewCreated(view: View) {
    super.onViewCreated(view)
    component.inject(this)

    val frameLayout = view.findViewById<FrameLayout>(ViewIds.formContainer)
    cancelButton = view.findViewById(ViewIds.cancelButton)
    saveButton = view.findViewById(ViewIds.saveButton)

    // The loader must exist before bindView, because the presenter's first callback creates the
    // form and roots it in this router; setPopsLastView(true) lets that only controller be popped.
    loader = getChildRouter(frameLayout).setPopsLastView(true)
    // Save stays disabled until setAnswered(true) is called.
    setAnswered(false)
    cancelButton?.setOnClickListener { onCancelClicked() }
    saveButton?.setOnClickListener { onSaveClicked() }

    mPresenter.bindView(this)
  }

  private fun onCancelClicked() {
    refresh()
  }

  private fun onSaveClicked() {
    // With no selection, nothing is submitted and the screen stays open.
    val result = getFormController().selectedValues ?:return
    mPresenter.submitResponse(result)
  }

  override fun showMessage(error: String) {
    showSnackbar(error)
  }

  override fun showGeneralError(errorCode: Int) {

  }

  // Creates the form on first use and shows it in the child router
  private fun getFormController(): CharacteristicFormView {
    // Only one form is made per screen, so later show calls reuse it; registering this as listener
    // lets the form report back through FormListener.
    if(formController == null) {
      formController = FormController()
      configureLoader(formController as Controller)
      formController!!.setCharacteristicFormListener(this)
    }

    return formController!!
  }

  override fun setAnswered(answered: Boolean) {
    saveButton?.setEnabled(answered)
  }

  fun hideKeyboard(){
    (activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view?.windowToken, 0)
  }

  //endregion

  //region Messages

  private fun showSnackbar(message: String) {
    // If there is no view, the message is dropped.
    view?.let { Snackbar.make(it, message, Snackbar.LENGTH_LONG).show() }
  }

  //endregion

  //region Layout

  override fun getLayoutId() = LayoutIds.editCharacteristicForm

  //endregion

  //region Child

  private fun configureLoader(screen: Controller) {
    // In this class it is reached once per form, from getFormController, so normally only the
    // setRoot branch runs.
    loader?.run {
      // The first screen becomes the root. Later ones are pushed with FadeChangeHandler transitions in both
      // directions.
      if(!hasRootController()) setRoot(RouterTransaction.with(screen)) else
        pushController(RouterTransaction.with(screen)
          .pushChangeHandler(FadeChangeHandler())
          .popChangeHandler(FadeChangeHandler()))
    }
  }

  //endregion
}
