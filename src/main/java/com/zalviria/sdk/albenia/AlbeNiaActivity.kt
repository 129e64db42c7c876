package com.zalviria.sdk.albenia

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import app.seldanex.StudyCoordinator

/**
 * The SDK's screen for the SDK-less task flow: shows the view its presentation manager hands it
 * and tells the flow's presenter when it comes to the front or goes out of sight.
 */
class AlbeNiaActivity : Activity() {

    private var manager: AlbeNiaPresentationManager? = null
    private var recreated = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val manager = StudyCoordinator.instance()?.albeNiaPresentationManager()
        if (manager == null) {
            finish()
            return
        }
        this.manager = manager
        recreated = savedInstanceState != null
        manager.onActivityCreated(this)
    }

    fun showView(view: View) {
        (view.parent as ViewGroup?)?.removeView(view)
        setContentView(view)
    }

    override fun onStart() {
        super.onStart()
        manager?.presenter?.onActivityState(this, recreated)
        recreated = false
    }

    override fun onStop() {
        super.onStop()
        if (!isChangingConfigurations) manager?.presenter?.onActivity(this)
    }

    override fun finish() {
        super.finish()
        manager?.onActivityFinished(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (!isFinishing && !isChangingConfigurations) manager?.onActivityFinished(this)
    }

    /** Asks for the screen capture again; once it is given, the flow goes back to the tested app. */
    fun navigateToTestedApp() {
        StudyCoordinator.instance()?.surveySessionManager()?.virtualDisplayHandler?.requestScreenCapture(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 1001 && resultCode == RESULT_OK && data != null) {
            manager?.presenter?.onIntent(data)
        }
    }
}
