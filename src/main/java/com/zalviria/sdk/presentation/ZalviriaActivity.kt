/*
 * Hosts the SDK's overlay screen: a full-screen tinted base layout holds a centred wrapper, and
 * the wrapper holds the container for the current template content, while a loading view sits on
 * top. Once the tree is built, the activity hands itself to presentationManager, and content,
 * accessories and bounds then arrive through the public methods. Deep-link intents and intents
 * that carry an action are handled, and the activity then closes at once. Overlay taps and the
 * back button go to the state machine. The lateinit fields are filled by StudyCoordinator
 * injection in onCreate.
 */
package com.zalviria.sdk.presentation

import deeplink.DeepLinkHandler
import action.AppEvent
import android.app.Activity
import android.content.ComponentName
import android.content.ServiceConnection
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.IBinder
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import app.checklist.ChecklistManager
import app.seldanex.StudyCoordinator
import app.statemachine.StateMachine
import app.survey2.SurveySessionManager
import com.zalviria.sdk.presentation.views.ContainerView
import com.zalviria.sdk.presentation.views.LoadingView
import com.zalviria.sdk.screenRecorder.display.VirtualDisplayService
import presentation.AnimatedView
import presentation.BoundsLayoutMapper
import presentation.PresentationBoundsModel
import presentation.PresentationManager
import presentation.TemplateHost
import virtualdisplay.ServiceBinder

class ZalviriaActivity : Activity() {

	lateinit var stateMachine: StateMachine
	lateinit var presentationManager: PresentationManager
	lateinit var containerView: ContainerView
	lateinit var baseView: RelativeLayout
	lateinit var checkListManager: ChecklistManager
	lateinit var studyManager: SurveySessionManager
	var currentContent: TemplateHost? = null
		private set
	var currentAccessory: AnimatedView? = null
		private set

	private lateinit var loadingView: LoadingView
	/**
	 * Set to false on the early-exit paths in onCreate, so finish does not call onActivityDetached
	 * for an activity that was never attached.
	 */
	private var notifyOnFinish = true
	private lateinit var containerWrapper: RelativeLayout
	var contentBounds: PresentationBoundsModel? = null
		private set

	/**
	 * On connect, it passes studyManager.displayListener to the service (if getService().get() is
	 * non-null) and unbinds straight away, so the binding exists only to register that listener.
	 */
	private val serviceConnection = object : ServiceConnection {
		override fun onServiceConnected(className: ComponentName, service: IBinder) {
			val serviceBinder: ServiceBinder = service as ServiceBinder
			serviceBinder.getService().get()?.setListener(studyManager.displayListener)
			unbindService(this)
		}

		override fun onServiceDisconnected(name: ComponentName) {}
	}
	lateinit var boundsUtils: BoundsLayoutMapper

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// This path runs before injection, so no injected field may be touched here.
		if (intent.data != null) {
			DeepLinkHandler().handle(this)
			notifyOnFinish = false
			finish()
			return
		}

		val component = StudyCoordinator.instance()
		if (component == null) {
			// Without the SDK component nothing can be shown
			super.finish()
			return
		}
		component.inject(this)

		// An intent action means the activity was opened from a notification, so the state machine
		// is told and the activity closes.
		if (intent.action != null) {
			stateMachine.handleActionIdentifier(AppEvent.AppReturnByNotification)
			notifyOnFinish = false
			finish()
			return
		}

		baseView = RelativeLayout(this).apply {
			setBackgroundColor(presentationManager.presentationModel.getOverlayColorWithAlpha())
			layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
			val activity = this@ZalviriaActivity
			// Taps during a transition are dropped, so the state machine gets no OverlayTapped
			// while an animation is running.
			setOnClickListener { _ ->
				if (!activity.presentationManager.isTransitionInProgress) {
					activity.stateMachine.handleActionIdentifier(AppEvent.OverlayTapped)
				}
			}
			// The base view starts transparent unless a dismissal is already pending; showContent
			// makes it opaque again.
			if (!presentationManager.isDismissRequested) alpha = 0f
		}

		setContentView(baseView)

		containerWrapper = RelativeLayout(this).apply {
			id = CONTENT_WRAPPER_ID
			setBackgroundColor(Color.TRANSPARENT)
		}
		baseView.addView(
			containerWrapper,
			RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT
			).apply { addRule(RelativeLayout.CENTER_IN_PARENT) }
		)

		containerView = ContainerView(this).apply {
			id = CONTAINER_VIEW_ID
			// Visibility is taken from presentationManager, so a recreated activity matches the
			// current presentation state.
			if (presentationManager.isContentContainerVisible) {
				visibility = View.VISIBLE
				alpha = 1f
			} else {
				visibility = View.INVISIBLE
				alpha = 0f
			}
		}

		containerWrapper.addView(
			containerView,
			RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT
			).apply { addRule(RelativeLayout.CENTER_IN_PARENT) }
		)

		loadingView = LoadingView(this).apply {
			layoutParams = RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT
			)
			visibility = View.GONE
		}
		baseView.addView(loadingView)

		// This call comes last because the manager now holds this activity, and its view methods
		// use the lateinit views created above.
		presentationManager.onActivityAttached(this)
	}

	private fun bindVirtualDisplayService() {
		bindService(Intent(this, VirtualDisplayService::class.java), serviceConnection, BIND_AUTO_CREATE)
	}

	fun showContent(content: TemplateHost) {
		clearContent()
		(content.view.parent as ViewGroup?)?.removeView(content.view)
		currentContent = content
		containerView.addView(
			content.view,
			FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT
			)
		)
		// Content starts transparent and the caller is expected to fade it in, while the overlay
		// itself becomes fully visible.
		content.view.alpha = 0f
		baseView.alpha = 1f
		containerView.invalidate()
	}

	fun showAccessory(accessory: AnimatedView) {
		currentAccessory = accessory
		// The accessory places itself against CONTAINER_VIEW_ID inside the wrapper, and
		// bringToFront keeps the container drawn above it.
		accessory.view.layoutParams = accessory.createLayoutParams(CONTAINER_VIEW_ID)
		containerWrapper.addView(accessory.view)
		containerView.bringToFront()
	}

	fun hideAccessory() {
		containerWrapper.removeView(currentAccessory?.view)
		currentAccessory = null
	}

	override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
		checkListManager.stopCurrentCheck()
	}

	fun refreshContent() {
		currentContent?.updateLayout()
		if (currentAccessory != null) {
			// The accessory is dismissed but stays in the wrapper, and it gets new layout params
			// for the updated layout.
			currentAccessory!!.dismiss()
			currentAccessory!!.view.layoutParams = currentAccessory?.createLayoutParams(CONTAINER_VIEW_ID)
		}
	}

	fun clearContent() {
		containerView.removeAllViews()
		currentContent = null
	}

	fun setContentBounds(contentBounds: PresentationBoundsModel) {
		this.contentBounds = contentBounds
		// The wrapper is centred in the base view, while the container takes its size and corner
		// radius from the bounds.
		containerWrapper.layoutParams = boundsUtils.createCenteredLayoutParams(contentBounds)
		containerView.layoutParams = boundsUtils.createLayoutParams(contentBounds)
		containerView.cornerRadius = contentBounds.cornerRadius
	}

	override fun finish() {
		super.finish()
		if (notifyOnFinish) {
			presentationManager.onActivityDetached()
		}
		// Passing zero for both animations turns off the window transition when the activity
		// closes.
		overridePendingTransition(0, 0)
	}

	override fun onBackPressed() {
		stateMachine.handleActionIdentifier(AppEvent.BackButtonPressed)
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		// Only a successful result for request 1001 that carries data is handled, and the display
		// service is bound only while the study has no question data.
		if (requestCode == 1001 && resultCode == Activity.RESULT_OK && data != null) {
			checkListManager.onActivityResult(data)
			if (!studyManager.hasQuestionData()) {
				bindVirtualDisplayService()
			}
		}
	}

	fun hideLoading() {
		loadingView.visibility = View.GONE
	}

	fun showLoading() {
		loadingView.visibility = View.VISIBLE
	}

	companion object {
		/**
		 * Fixed IDs let accessories refer to the container and wrapper through RelativeLayout
		 * rules.
		 */
		private const val CONTAINER_VIEW_ID = 71337
		private const val CONTENT_WRAPPER_ID = 71338
	}
}
