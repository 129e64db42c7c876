package app.session

import app.characteristics.CharacteristicsValuesModel
import app.ui.base.BasePresenter
import com.drarano.recorder.data.usecase.CharacteristicsUseCase
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Presenter of the panel characteristics screens: shows the view's characteristics grouped under
 * their panel headers, loading them by the view's id when it has none, and opens the one tapped.
 */
class AndroidSettingsUseCase(
    private val characteristicsUseCase: CharacteristicsUseCase
) : BasePresenter<SessionController>() {

    override fun attachView(view: SessionController) {
        super.attachView(view)
        scope.launch {
            try {
                val characteristics = view.getEvents() ?: characteristicsUseCase.loadCharacteristic(view.getSessionId())
                this@AndroidSettingsUseCase.view?.setEvents(
                    characteristicsUseCase.observeGroupedCharacteristics(characteristics).await()
                )
            } catch (e: Exception) {
                Timber.e(e)
                this@AndroidSettingsUseCase.view?.showGeneralError(app.graphql.StringIds.genericError)
            }
        }
    }

    fun selectCharacteristic(characteristicsId: String) {
        characteristicsUseCase.findCharacteristic(characteristicsId)?.let { view?.setConfig(it) }
    }

    /** The screen's action button closes it. */
    fun onButtonClicked() {
        view?.stop2()
    }
}
