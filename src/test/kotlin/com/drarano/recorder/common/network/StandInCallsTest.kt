package com.drarano.recorder.common.network

import app.appstart.FeatureFlagStore
import app.appstart.UTPreferences
import app.graphql.input.ParticipantSignupParamsInput
import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.network.okHttpClient
import com.drarano.recorder.common.utils.extensions.Result
import com.drarano.recorder.data.UrlConfig
import com.drarano.recorder.data.usecase.FeatureFlag
import com.launchdarkly.sdk.LDContext
import com.launchdarkly.sdk.android.LDClient
import com.launchdarkly.sdk.android.LDConfig
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import service.HostService
import standin.StandInServer
import usecases.VideoManagerUseCase
import java.io.File

/** The app's own GraphQL, upload and feature-flag calls, pointed at the stand-in server through the host setting. */
@RunWith(RobolectricTestRunner::class)
class StandInCallsTest {
    @get:Rule
    val server = StandInServer()

    private lateinit var urls: UrlConfig

    @Before
    fun pointAtServer() {
        urls = UrlConfig(UTPreferences(RuntimeEnvironment.getApplication()))
        urls.setHostUrl(server.hostUrl())
    }

    @Test
    fun signUpCreatesParticipantOnceOnly() {
        val okHttp = OkHttpClient()
        val client = ApolloClient.Builder().okHttpClient(okHttp)
            .serverUrl(urls.getHostUrl().replace("smart", "graphql")).build()
        val repository = ApolloRepository(client, client, urls)
        val params = ParticipantSignupParamsInput(
            email = "new.tester@example.com", firstName = "New", lastName = "Tester",
            password = "Secret#Pass123", username = "newtester"
        )

        val first = repository.singleByFilter(params).blockingGet().participantSignup!!
        val again = repository.singleByFilter(params).blockingGet().participantSignup!!

        assertTrue(first.success)
        assertFalse(again.success)
        assertTrue(again.errors.email!!.isNotEmpty())
    }

    @Test
    fun recordingIsUploadedThroughSignedUrl() = runBlocking {
        val hostService = Retrofit.Builder().baseUrl(urls.getHostServiceUrl())
            .addConverterFactory(NullOnEmptyConverterFactory())
            .addConverterFactory(GsonConverterFactory.create())
            .build().create(HostService::class.java)
        val videos = VideoManagerUseCase(hostService)
        val video = File.createTempFile("task", ".mp4").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }

        val signed = videos.getSignedUrl("acc", "study", "part", "task", "ts", "video", "t.mp4") as Result.Success
        val uploaded = videos.uploadVideo(signed.data.description, video.path)

        assertTrue(uploaded is Result.Success)
        assertArrayEquals(byteArrayOf(1, 2, 3, 4), server.upload("/uploads/px/study/part/task/video/t.mp4"))
    }

    @Test
    fun featureFlagsComeFromTheServer() {
        server.flags()["logout-users-and-show-status-page"] = true
        val config = LDConfig.Builder(LDConfig.Builder.AutoEnvAttributes.Enabled).mobileKey("key")
            .secondaryMobileKeys(mapOf("test" to "test-key")).build()
        val flags = FeatureFlagStore(LDClient.init(RuntimeEnvironment.getApplication(), config, LDContext.builder("mobile-contributor").build(), 5))

        assertTrue(flags.isEnabled(FeatureFlag.LOGOUT_USER_AND_SHOW_STATUS_PAGE))
        assertFalse(flags.isEnabled(FeatureFlag.ANDROID_HIDE_SURVEYS))
    }
}
