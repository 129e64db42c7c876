/*
 * Gson-mapped record of one panel membership, pairing the account's email and uuid with the
 * panel's id, name, company and unpaid flag.
 */
package com.drarano.recorder.data.models

import com.google.gson.annotations.SerializedName

data class MyPanel(
    @SerializedName("email") val email: String,
    @SerializedName("uuid") val uuid: String,
    @SerializedName("panel_id") val panelId: Int,
    @SerializedName("panel_name") val panelName: String,
    @SerializedName("panel_is_unpaid") val panelIsUnpaid: Boolean,
    @SerializedName("panel_company_name") val panelCompanyName: String
)
