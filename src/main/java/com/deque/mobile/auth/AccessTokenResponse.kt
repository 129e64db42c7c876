/*
 * Moshi-generated model of an access-token JSON response; access_token and token_type may be null,
 * while the integer fields and refresh_token are required.
 */
package com.deque.mobile.auth

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AccessTokenResponse(
    @Json(name = "access_token") val accessTokenValue: String?,
    @Json(name = "expires_in") val expiresIn: Int,
    @Json(name = "refresh_expires_in") val refreshExpiresIn: Int,
    @Json(name = "refresh_token") val refreshToken: String,
    @Json(name = "token_type") val tokenType: String?,
)
