/*
 * Loads the current tester and turns their profile demographics into list sections for the view.
 * Attaching a view starts a fetch on the io scheduler, with results observed on the main thread.
 * Either outcome calls view.dismiss, and only success builds and shows the list.
 */
package demographics

import timber.log.Timber
import app.ui.base.BasePresenter
import com.drarano.recorder.data.usecase.DemographicUseCase
import com.drarano.recorder.data.usecase.TesterSessionUseCase
import app.demographics.DemographicEntity
import app.demographics.NonEditableDemographicsEntity
import app.demographics.ProfileSavedState
import app.demographics.SectionEntity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class DemographicsPresenter(
        private val testerUseCase: TesterSessionUseCase,
        private val profileInfoUseCase: DemographicUseCase
) : BasePresenter<DemographicsView>() {

    override fun attachView(view: DemographicsView) {
        super.attachView(view)
        loadDemographics()
    }

    fun goBack()  {
        view?.closeAndNavigateBack()
    }

    fun openDemographic(demographicName: String) {
        // The characteristic may be null and is passed on unchanged to the form.
        val characteristic = profileInfoUseCase.findCharacteristicByDemographicId(demographicName)
        view?.openDemographicDetail(characteristic)
    }

    private fun loadDemographics() {
        view?.retry()
        // The subscription is kept in disposables; on error it is only logged, so no list is
        // shown.
        disposables.add(
            testerUseCase.fetchAndCacheUser()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = {
                        view?.dismiss()
                        Timber.e(it)
                    },
                    onSuccess = {
                        view?.dismiss()
                        buildDemographicItems()
                    }
                )
        )
    }

    /**
     * Order is fixed: an optional ProfileSavedState, then one non-editable item, then one item per
     * visible editable demographic. Example: in the missing flow, A (non-editable, values [x, y]),
     * B (non-editable, values null) and C (editable) give [ProfileSavedState, NonEditable([x, y]),
     * Demographic(C)].
     */
    private fun buildDemographicItems() {
        val demographicItems = mutableListOf<SectionEntity>()

        view?.apply {
            // With no view attached, this header is skipped and showDemographics is never called.
            if (isMissingDemographics()) {
                demographicItems.add(ProfileSavedState())
            }
        }

        // Values of all visible, non-editable demographics go into a single item.
        demographicItems.add(
                NonEditableDemographicsEntity(
                        testerUseCase.getCurrentTester().profileDemographics
                                .filter { !it.editable && !it.hidden }
                                .mapNotNull { it.values }.flatten()))

        // Reads the current tester a second time rather than reusing the first result.
        demographicItems.addAll(
                testerUseCase.getCurrentTester().profileDemographics
                        .filter { it.editable && !it.hidden }
                        .map { DemographicEntity(it.questionText, it.values) })
        view?.showDemographics(demographicItems)
    }

}
