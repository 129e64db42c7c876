package com.drarano.recorder.data.models.api

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A category from a card sort test.
 */
@Parcelize
data class TestDataCategory(
    val id: Int,
    val name: String,
    val position: Int,
    val utzId: String? = null
) : Parcelable
