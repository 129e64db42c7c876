package com.drarano.recorder.data.models.api

import com.google.gson.annotations.SerializedName

/**
 * Models the JSON returned from the auth GetAuthToken endpoint.
 */
object APIGetAuthToken {

    /**
     * Gson reads the "authorization_token" JSON key into authToken, so the property can be renamed
     * but the annotation key cannot.
     */
    data class Response(@SerializedName("authorization_token") val authToken: String)
}
