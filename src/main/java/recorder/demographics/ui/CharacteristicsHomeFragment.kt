/*
 * Shows a characteristics list inside a dialog controller and passes its callbacks to the injected
 * presenter. getEvents exposes the list supplied to the constructor, and setEvents pushes a list
 * into the recycler adapter. All setup runs in onViewCreated, where injection must come before the
 * presenter is used. Both handleBack and stop2 pop this controller from the router.
 */
package recorder.demographics.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.characteristics.CharacteristicsValuesModel
import app.dashboard.getDashboardNavigator
import app.graphql.LayoutIds
import app.graphql.ViewIds
import app.session.AndroidSettingsUseCase
import app.session.SessionController
import app.ui.base.DialogController
import com.drarano.recorder.data.models.local.enums.HomeButtonType
import ui.panel.characteristics.PanelCharacteristicsAdapter

class CharacteristicsHomeFragment(
    private val title: String? = null,
    val subtitle: String? = null,
    private val characteristics: List<CharacteristicsValuesModel>? = null,
    private val homeButtonType: HomeButtonType = HomeButtonType.NONE
) : DialogController(), SessionController,
    SessionController.SessionListener {

    private var recyclerView: RecyclerView? = null
    lateinit var mPresenter: AndroidSettingsUseCase

    /**
     * The cast throws if this is read before onViewCreated binds the list, so setEvents must only
     * come after view creation.
     */
    private val characteristicsAdapter
        get() = recyclerView?.adapter as PanelCharacteristicsAdapter

    override fun handleBack(): Boolean {
        router.popCurrentController()
        return true
    }

    override fun getEvents() = characteristics

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        recyclerView = view.findViewById(ViewIds.characteristicsList)
        // The adapter is built only when none exists, so a view that already holds one keeps its
        // adapter and contents.
        if (recyclerView?.adapter == null) {
            recyclerView.apply {
                this?.setHasFixedSize(true)
                this?.layoutManager = LinearLayoutManager(activity)
                this?.adapter = PanelCharacteristicsAdapter(this@CharacteristicsHomeFragment)
            }
        }
        // The toolbar shows subtitle, while title is what getSessionId returns.
        setupToolbar(homeButtonType, title = subtitle)
        // Injection has to come first, because mPresenter is lateinit and calling attachView
        // before it is set would throw.
        component.inject(this)
        mPresenter.attachView(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup,
        bundle: Bundle?
    ): View {
        return super.onCreateView(inflater, container, bundle)
    }

    override fun setEvents(listOfCharacteristics: List<CharacteristicsValuesModel>) {
        characteristicsAdapter.submitList(listOfCharacteristics)
    }

    override fun setConfig(characteristic: CharacteristicsValuesModel) {
        activity?.getDashboardNavigator()?.showCharacteristic(characteristic)
    }

    override fun getSessionId(): String? = title

    override fun start() {
    }

    /**
     * An error for a characteristic id is answered by asking the presenter to select that same id.
     */
    override fun onError(characteristicsId: String) {
        mPresenter.selectCharacteristic(characteristicsId)
    }

    override fun getLayoutId() = LayoutIds.characteristicsHome

    override fun stop2() {
        router.popCurrentController()
    }

    override fun providePresenter() = mPresenter
}
