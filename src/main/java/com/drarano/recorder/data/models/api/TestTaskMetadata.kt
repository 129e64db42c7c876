package com.drarano.recorder.data.models.api

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * Data model class for test task card metadata.
 */
@Parcelize
data class TestTaskMetadata(
    val cards: List<TestDataCard>,
    val categories: List<TestDataCategory>,
    @SerializedName("card_sort_type")
    private val cardSortType: String,
) : Parcelable {

    // Matches the raw key case-insensitively, falling back to CLOSED
    fun getCardSortType(): CardSortType {
        // The first entry in declaration order whose key matches wins, so an unknown or empty
        // value ends at the fallback.
        CardSortType.values().forEach {
            if (it.key.equals(cardSortType, true)) {
                return it
            }
        }
        return CardSortType.CLOSED
    }
}
