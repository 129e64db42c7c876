/*
 * Declares the Retrofit HTTP interface for the tester backend: profile lookup, creating and
 * deleting API auth tokens, accepting or declining available sessions, and fetching recorder and
 * preview test descriptors. Retrofit builds the implementation, and every call returns an RxJava
 * Single or Completable that sends nothing until it is subscribed. Callers supply the
 * Accept-Language value, the X-Drarano-Api-Token key and the Authorization value on each call, and
 * SessionRepository builds these from the stored token.
 */
package com.drarano.recorder.data

import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

import com.drarano.recorder.data.models.api.APIGetAuthToken
import com.drarano.recorder.data.models.api.TestDescriptor
import com.drarano.recorder.data.models.api.UTProfileInfo
import com.drarano.recorder.data.models.api.UTSession

import io.reactivex.Completable
import io.reactivex.Single

interface DraranoApi {
    /**
     * The Authorization parameter is nullable, and Retrofit leaves out a header whose value is
     * null, so the request then goes without it.
     */
    @GET("testers")
    fun getProfileInfo(
            @Header("Accept-Language") acceptedLang: String,
            @Header("Accept") accept: String,
            @Header("X-Drarano-Api-Token") apiTokenKey: String,
            @Header("Authorization") authorization: String?,
            @Query("client_version") clientVersion: String,
            @Query("client_platform") clientPlatform: String): Single<UTProfileInfo>

    /**
     * The credentials go as form fields in the body, which is why the fixed Content-Type is
     * form-urlencoded; the response wraps the token that SessionRepository.login unwraps.
     */
    @Headers("Accept: application/vnd.drarano.api_user_authentication_token-v1+json", "Content-Type: application/x-www-form-urlencoded", "Content: application/json")
    @POST("api_user_authentication_tokens")
    @FormUrlEncoded
    fun createAuthToken(@Header("Accept-Language") acceptedLang: String,
            @Header("X-Drarano-Api-Token") apiTokenKey: String,
            @Field("email") email: String,
            @Field("password") password: String): Single<APIGetAuthToken.Response>

    /**
     * Deletes the token named in the Authorization header; success or failure comes only through
     * the Completable, with no body.
     */
    @DELETE("api_user_authentication_tokens")
    fun deleteAuthToken(@Header("Accept-Language") acceptedLang: String,
            @Header("Accept") accept: String,
            @Header("X-Drarano-Api-Token") apiTokenKey: String,
            @Header("Authorization") authHeader: String): Completable

    /**
     * Unlike the other calls, this one sends no X-Drarano-Api-Token. The encrypted token
     * travels as a query parameter.
     */
    @Headers("Accept: application/vnd.drarano.sessions-v1")
    @GET("sessions/preview_descriptor")
    fun getPreviewDescriptor(
            @Header("Accept-Language") acceptedLang: String,
            @Header("Authorization") authHeader: String,
            @Query("encrypted_token") encryptedToken: String,
            @Query("device_type") deviceType: String): Single<TestDescriptor>

    /**
     * Both Accept values are listed, so both are added to the request; the session id fills the
     * {sessionId} path segment.
     */
    @Headers("Accept: application/vnd.drarano.available_sessions-v2+json", "Accept: application/json")
    @PUT("available_sessions/{sessionId}/accept")
    fun acceptSession(@Header("Accept-Language") acceptedLang: String,
            @Path("sessionId") availableSessionId: String,
            @Header("X-Drarano-Api-Token") apiTokenKey: String,
            @Header("Authorization") authHeader: String): Single<UTSession>

    @Headers("Accept: application/vnd.drarano.available_sessions-v2+json", "Accept: application/json")
    @PUT("available_sessions/{sessionId}/decline")
    fun declineSession(@Header("Accept-Language") acceptedLang: String,
            @Path("sessionId") availableSessionId: String,
            @Header("X-Drarano-Api-Token") apiTokenKey: String,
            @Header("Authorization") authHeader: String): Completable

    /**
     * Unlike the preview call, this one names the session by available_session_id and sends the
     * device locale string alongside the Accept-Language tag.
     */
    @Headers("Accept: application/vnd.drarano.screen_recorder_descriptor-v1+json", "Accept: application/json")
    @GET("screen_recorder_descriptor.json")
    fun getScreenRecorderDescriptor(
            @Header("Accept-Language") acceptedLang: String,
            @Query("device_type") deviceType: String,
            @Query("available_session_id") availableSessionId: String,
            @Query("locale") locale: String,
            @Header("X-Drarano-Api-Token") apiTokenKey: String,
            @Header("Authorization") authHeader: String): Single<TestDescriptor>
}
