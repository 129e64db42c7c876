/*
 * Gson-mapped validation errors for account creation; each field holds the server's array of
 * messages, or null when that key is absent.
 */
package com.drarano.recorder.data.models

import com.google.gson.JsonArray
import com.google.gson.annotations.SerializedName
import com.drarano.recorder.data.models.local.enums.CreateAccountField

data class MyPanelFormError(
    @SerializedName("user_name") val username: JsonArray?,
    @SerializedName("password") val password: JsonArray?,
    @SerializedName("postal_code") val postalCode: JsonArray?,
    @SerializedName("country") val country: JsonArray?,
    @SerializedName("first_name") val firstName: JsonArray?,
    @SerializedName("last_name") val lastName: JsonArray?,
    @SerializedName("paypal_email") val paypalEmail: JsonArray?,
    @SerializedName("uuid") val uuid: JsonArray?
) : Iterable<Pair<CreateAccountField, String>> {

    /**
     * Iterating yields exactly eight field-message pairs, one per property, including fields that
     * had no error.
     */
    override fun iterator(): Iterator<Pair<CreateAccountField, String>> = MyPanelFormErrorIterator(this)
}
