/*
 * Hosts a study session. It hands the injected session holder to the base class as its controller,
 * shows no overlay, and on a task finish resets the URL environment and restarts from the splash
 * screen. When destroyed, it tears down the session, recorder and camera service and clears
 * SessionConfig.isStudyActive.
 */
package com.drarano.recorder.px.executestudy

import android.content.Intent
import com.drarano.recorder.data.UrlConfig
import px.session.PxSessionHolder
import com.drarano.recorder.startup.splash.SplashActivity
import app.session2.SessionConfig
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class PXActivityExecuteStudy : Hilt_PXActivityExecuteStudy() {
	@Inject lateinit var pxSessionLoader: PxSessionHolder
	@Inject lateinit var utHostManager: UrlConfig

	override fun onPrepare() {
		super.onPrepare()
		// Runs after the base preparation.
		executeStudyController = pxSessionLoader
	}

	override fun addOverlayView() {
		// No overlay view should be displayed froma PXActivity
	}

	override fun finishActivity(finishTask: Boolean) {
		if (finishTask) {
			utHostManager.resetEnvironment()
			val intent = Intent(this, SplashActivity::class.java)
				.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
			startActivity(intent)
			finishAndRemoveTask()
		} else {
			finish()
		}
	}

	override fun onDestroy() {
		pxSessionLoader.sessionController.resetSession()
		pxSessionLoader.sessionController.destroyRecorder()
		pxSessionLoader.sessionController.stopCameraService()
		SessionConfig.isStudyActive = false
		super.onDestroy()
	}
}
