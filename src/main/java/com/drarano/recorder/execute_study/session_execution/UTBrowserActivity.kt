/*
 * Hosts the browser screen by giving its layout id to BaseActivity, and onCreate adds nothing
 * beyond the base setup.
 */
package com.drarano.recorder.execute_study.session_execution

import android.os.Bundle
import com.drarano.recorder.common.arch.BaseActivity
import app.graphql.LayoutIds

class UTBrowserActivity : BaseActivity() {

    override val layoutResId: Int?
        get() = LayoutIds.utBrowserActivity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
