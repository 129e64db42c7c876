/*
 * Hosts TestPreviewScreen as this activity's Compose content, set once in onCreate.
 */
package com.drarano.recorder.test_preview

import android.os.Bundle
import androidx.activity.compose.setContent

class TestPreviewActivity : Hilt_TestPreviewActivity() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContent {
      TestPreviewScreen()
    }
  }
}
