package app.tutorial

import android.view.View
import app.graphql.LayoutIds
import app.graphql.ViewIds
import app.ui.base.ToolbarController
import com.drarano.recorder.execute_study.TutorialScreen
import recorder.session.ui2.SessionPresenter

class TutorialPageTwoFragment() : ToolbarController() {

    // dataset
    private var dismissible = false
    private var screen: TutorialScreen? = null
    private var layoutId = LayoutIds.tutorialPageTwoLayout

    private var presenter: SessionPresenter? = null

    /**
     * With the no-argument constructor the presenter stays null, so the tap does nothing.
     */
    constructor(presenter: SessionPresenter): this() {
        this.presenter = presenter
    }

    /**
     * dismissible is never set to true here, so the action bar stays shown.
     */
    override fun shouldHideActionBar(): Boolean {
        return dismissible
    }

    /**
     * Layout ID of the layout this Controller refers to.
     *
     * @return reference id of layout view to load
     */
    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun onContextAttached() {
    }

    /**
     * The cast throws if the view is missing or is not a TutorialScreen.
     */
    override fun onViewInflated(view: View) {
        // bind view references to dataset
        screen = view.findViewById<View>(ViewIds.tutorialScreenTwo) as TutorialScreen

        // bind our click callback
        screen?.setClickListener(object : TutorialScreen.ActionListener {
            // A tap on page two tells the presenter the info action was chosen.
            override fun onAction() { presenter?.onInfoClicked() }
        })
    }

    override fun onTransitionEnd() {
    }

    override fun onViewDestroyed() {
    }

}
