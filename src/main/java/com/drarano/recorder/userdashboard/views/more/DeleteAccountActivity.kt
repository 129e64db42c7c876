package com.drarano.recorder.userdashboard.views.more

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.deleteaccount.DeleteAccountController
import com.bluelinelabs.conductor.Conductor
import com.drarano.recorder.common.arch.BaseViewBindingActivity
import com.drarano.recorder.common.utils.extensions.setRoot
import com.drarano.recorder.databinding.ActivityWithControllerContainerBinding

/**
 * Hosts the delete-account screen, a Conductor controller, for the More tab's Delete account item.
 */
class DeleteAccountActivity : BaseViewBindingActivity<ActivityWithControllerContainerBinding>(
    ActivityWithControllerContainerBinding::inflate
) {
    companion object {
        fun createIntent(context: Context): Intent = Intent(context, DeleteAccountActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(binding.toolbar)
        Conductor.attachRouter(this, binding.mainAppLayout, savedInstanceState).setRoot(DeleteAccountController())
    }
}
