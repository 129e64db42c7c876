/*
 * Dialog screen that lists the tester's demographics and hands loading and navigation to an
 * injected presenter. onViewCreated injects the dependencies, sets up the toolbar, the continue
 * button and the list, and only then attaches itself to the presenter, which starts loading and
 * later calls showDemographics. A row tap goes to presenter.openDemographic, which calls back
 * openDemographicDetail to push the characteristic form. The continue button goes through
 * presenter.goBack to closeAndNavigateBack, which pops this controller and then runs the caller's
 * callback.
 */
package demographics

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.DialogController
import app.ui.base.Stoppable
import characteristics.CharacteristicFormFragment
import app.characteristics.CharacteristicsValuesModel
import com.drarano.recorder.common.utils.extensions.pushController
import com.drarano.recorder.data.models.local.enums.HomeButtonType
import com.drarano.ui_toolkit.UTButton
import app.demographics.DemographicsAdapter
import app.demographics.SectionEntity
import javax.inject.Inject
import app.graphql.LayoutIds
import app.graphql.StringIds
import app.graphql.ViewIds

class DemographicsController(
        bundle: Bundle? = null,
        private val homeButtonType: HomeButtonType = HomeButtonType.NONE,
        private val onBackToCheckListClick: () -> Unit = { }
) : DialogController(bundle), DemographicsView {

    // Filled by component.inject in onViewCreated, so it must not be read before the view is
    // created.
    @Inject
    lateinit var presenter: DemographicsPresenter

    // Without a bundle the controller behaves as the missing-demographics flow.
    private val isMissingDemographicsFlow by lazy {
        // A bundle that lacks the key yields false, because Bundle.getBoolean defaults to false.
        bundle?.getBoolean("isMissingDemographicsFlow") ?: true
    }

    // Built on first use; the method reference sends every row tap to the presenter.
    private val demographicsAdapter: DemographicsAdapter by lazy {
        DemographicsAdapter(
                onDemographicClicked = ::onDemographicClicked,
        )
    }

    override fun providePresenter(): Stoppable = presenter

    override fun getLayoutId(): Int =
        LayoutIds.demographics

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        // Injection must come before anything touches presenter, including attachView below.
        component.inject(this)
        setupToolbar(homeButtonType, titleRes = StringIds.toolbarTitle)

        view.findViewById<UTButton>(ViewIds.continueButton).text =
            getStringRes(StringIds.continueButtonText)

        view.findViewById<UTButton>(ViewIds.continueButton).setOnClickListener {
            presenter.goBack()
        }

        view.findViewById<RecyclerView>(ViewIds.demographicsList).apply {
            layoutManager = LinearLayoutManager(view.context)
            adapter = demographicsAdapter
        }
        // Attaching last matters because it starts loading, and the results go into the adapter
        // that is already set on the list.
        presenter.attachView(this)
    }

    // The controller is popped first, so the callback runs after this screen has left the back
    // stack.
    override fun closeAndNavigateBack() {
        router.popCurrentController()
        onBackToCheckListClick.invoke()
    }

    override fun isMissingDemographics() = isMissingDemographicsFlow


    override fun showDemographics(demographicEntityList: List<SectionEntity>) {
        demographicsAdapter.setDemographics(demographicEntityList)
    }

    override fun openDemographicDetail(characteristic: CharacteristicsValuesModel?) {
        router.pushController(CharacteristicFormFragment(characteristic))
    }

    private fun onDemographicClicked(demographicName: String) {
        presenter.openDemographic(demographicName)
    }

    companion object {
        /**
         * Always writes the flag into a bundle, so the no-bundle default of true applies only when
         * the constructor is called directly.
         */
        fun create(isMissingDemographicsFlow: Boolean, homeButtonType: HomeButtonType, onBackToCheckListClick: () -> Unit) = DemographicsController(
                bundle = Bundle().apply {
                    putBoolean("isMissingDemographicsFlow", isMissingDemographicsFlow)
                },
                homeButtonType = homeButtonType,
                onBackToCheckListClick = onBackToCheckListClick
        )
    }
}
