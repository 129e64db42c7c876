/*
 * Base for activities with no layout resource that copies the launching intent's data URI into the
 * "deeplinkUri" extra before base creation.
 */
package com.drarano.recorder.common.arch

import android.os.Bundle
import android.widget.Toast
import androidx.annotation.StringRes
import app.appstart.DevToolsHolder
import timber.log.Timber

abstract class BaseComposeActivity : BaseActivity() {
    private fun storeDeeplinkUri() {
        intent?.let {
            it.data?.let {
                this.intent.putExtra("deeplinkUri", it)
            }
        }
    }

    override val layoutResId: Int?
        get() = null

    override fun showGeneralError(@StringRes errorRes: Int) {
        Toast.makeText(this, errorRes, Toast.LENGTH_LONG).show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so the extra already exists during base creation; intents
        // without data are left unchanged.
        storeDeeplinkUri()
        super.onCreate(savedInstanceState)
        DevToolsHolder.attach(this)
        Timber.d("onCreate()")
    }
}
