/*
 * Lists panel characteristics inside a dialog controller, with an action button and a toolbar back
 * arrow wired to the presenter and to the caller's onBackClick. onViewCreated injects the
 * presenter, binds the list and button, sets the toolbar title and icon, then attaches this view,
 * after which setEvents can fill the adapter. Leaving through the arrow or through stop2 pops the
 * controller and then runs onBackClick, while handleBack alone only pops.
 */
package recorder.demographics.ui

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.characteristics.CharacteristicsValuesModel
import app.dashboard.getDashboardNavigator
import app.graphql.IconResources
import app.graphql.LayoutIds
import app.graphql.StringIds
import app.graphql.ViewIds
import app.session.AndroidSettingsUseCase
import app.session.SessionController
import app.ui.base.DialogController
import ui.panel.characteristics.PanelCharacteristicsAdapter
import com.drarano.ui_toolkit.UTButton

class PanelCharacteristicsFragment(
    private val characteristics: List<CharacteristicsValuesModel>? = null,
    private val characteristicsId: String? = "",
    private val onBackClick: () -> Unit = {},
) : DialogController(), SessionController,
    SessionController.SessionListener {

    private var recyclerView: RecyclerView? = null
    private var actionButton: UTButton? = null
    lateinit var mPresenter: AndroidSettingsUseCase

    // The cast throws until onViewCreated has bound the list, so setEvents must follow view
    // creation.
    private val characteristicsAdapter
        get() = recyclerView?.adapter as PanelCharacteristicsAdapter

    private fun setupNavigationIcon() {
        // The listener runs handleBack before the caller's callback, so the controller is already
        // popped when onBackClick fires.
        activity?.findViewById<Toolbar>(ViewIds.toolbar).apply {
            this?.setNavigationIcon(IconResources.backIcon)
            this?.setNavigationOnClickListener {
                handleBack()
                onBackClick.invoke()
            }
        }
    }

    // Sets the title on both the toolbar view and the support action bar, and each is
    // null-checked, so a missing toolbar or a non-AppCompat activity is skipped.
    private fun setToolbarTitle(title: String) {
        activity?.findViewById<Toolbar>(ViewIds.toolbar)?.title = title
        (activity as? AppCompatActivity)?.supportActionBar?.title = title
    }

    override fun handleBack(): Boolean {
        router.popCurrentController()
        return true
    }

    override fun getEvents() = characteristics

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        // Injection comes first here, so mPresenter is ready for the button listener and for
        // attachView below.
        component.inject(this)
        recyclerView = view.findViewById(ViewIds.characteristicsList)
        actionButton = view.findViewById(ViewIds.actionButton)
        // An existing adapter is kept, and only a missing one is created.
        if (recyclerView?.adapter == null) {
            recyclerView.apply {
                this?.setHasFixedSize(true)
                this?.layoutManager = LinearLayoutManager(activity)
                this?.adapter =
                    PanelCharacteristicsAdapter(this@PanelCharacteristicsFragment)
            }
        }
        actionButton?.setOnClickListener { mPresenter.onButtonClicked() }
        setToolbarTitle(getStringRes(StringIds.panelCharacteristicsTitle))
        setupNavigationIcon()
        mPresenter.attachView(this)
    }

    override fun setEvents(listOfCharacteristics: List<CharacteristicsValuesModel>) {
        characteristicsAdapter.submitList(listOfCharacteristics)
    }

    override fun setConfig(characteristic: CharacteristicsValuesModel) {
        activity?.getDashboardNavigator()?.showCharacteristic(characteristic)
    }

    // Returns no session id, unlike the home variant, which returns its title.
    override fun getSessionId(): String? = null

    override fun start() {
    }

    override fun onError(characteristicsId: String) {
        mPresenter.selectCharacteristic(characteristicsId)
    }

    override fun getLayoutId() = LayoutIds.panelCharacteristics

    // Follows the same order as the toolbar arrow: pop first, then notify the caller.
    override fun stop2() {
        handleBack()
        onBackClick.invoke()
    }

    override fun providePresenter() = mPresenter
}
