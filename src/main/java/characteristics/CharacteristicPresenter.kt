/*
 * On bind, the presenter reads the characteristic from the view, logs an analytics event and asks
 * the view for the form that matches its value type. On submit, changed values go to one of two
 * save paths, chosen by isDemographic. Both paths report back on the main thread by closing the
 * screen or showing an error.
 */
package characteristics

import app.characteristics.CharacteristicsValuesModel
import app.characteristics.ValueType
import com.drarano.recorder.common.analytics.SumoLogicEventLogger
import app.ui.base.BasePresenter
import com.drarano.recorder.data.usecase.PostCharacteristicsUseCase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CharacteristicPresenter(
  private val editCharacteristicsUseCase: PostCharacteristicsUseCase,
  private val utAnalytics: SumoLogicEventLogger
) : BasePresenter<ContentView>() {

  private var characteristic: CharacteristicsValuesModel? = null

  /**
   * A null characteristic, UNKNOWN or any other unlisted type gets clear, which shows an error.
   * For example, SUPPLIED_DECIMAL calls removeElement. The event is logged even when no form
   * follows.
   */
  private fun dispatchCharacteristicAction() {
      utAnalytics.trackSimpleEvent("view edit characteristics")
      characteristic?.let {
        when(it.type) {
          ValueType.SUPPLIED_STRING -> view?.addElement(characteristic!!)
          ValueType.SUPPLIED_INTEGER -> view?.detach(characteristic!!)
          ValueType.SUPPLIED_DECIMAL -> view?.removeElement(characteristic!!)
          ValueType.SINGLE_SELECTION -> view?.updateElement(characteristic!!)
          ValueType.MULTI_SELECTION -> view?.select(characteristic!!)
          ValueType.UNKNOWN -> view?.clear()
          else -> view?.clear()
        }

      } ?: run {view?.clear()}
  }

  /**
   * The post runs on IO, and view calls switch to Main. Any exception keeps the screen open after
   * clear, while success closes it through refresh.
   */
  private fun saveCharacteristics(characteristicId: String, values: List<String>) {
    scope.launch(Dispatchers.IO) {
      try {
        editCharacteristicsUseCase.postCharacteristics(characteristicId, values)
        withContext(Dispatchers.Main) {
          view?.refresh()
        }
      } catch (exception: Exception) {
        exception.printStackTrace()
        withContext(Dispatchers.Main) {
          view?.clear()
        }
      }
    }
  }

  /**
   * A success that carries errors shows them joined, so errors a and b become "a, b", and the
   * screen stays open. A stream error shows clear and then closes the screen.
   */
  private fun saveCharacteristicsRx(characteristicId: String, values: List<String>) {
    editCharacteristicsUseCase.saveDemographics(characteristicId, values)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeBy(
        onSuccess = {
          if (it.errors.isNullOrEmpty()) { view?.refresh() }
          else {view?.showMessage(it.errors.joinToString())}
        },
        onError = { error ->
          error.printStackTrace()
          view?.clear()
          view?.refresh()
        }
      )
  }

  /**
   * The view is attached first because dispatch sends its result to view.
   */
  fun bindView(view: ContentView) {
    super.attachView(view)
    characteristic = view?.getSelected()
    dispatchCharacteristicAction()
  }

  fun submitResponse(response: List<String>) {
    // Values equal to the current ones, or no characteristic at all, skip saving and just close
    // the screen.
    characteristic?.takeIf { it.values != response }?.let {
      if (it.isDemographic) { saveCharacteristicsRx(it.id, response) }
      else if (!it.isDemographic) { saveCharacteristics(it.id, response) }
    } ?:run {view?.refresh()}
  }
}
