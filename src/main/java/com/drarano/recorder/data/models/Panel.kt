/*
 * Parcelable wrapper for a nullable panel title, so it can be passed between Android components.
 */
package com.drarano.recorder.data.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Panel(val title: String?) : Parcelable
