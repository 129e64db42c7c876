package api

import com.drarano.recorder.common.analytics.datamodels.PXAnalyticsEventData
import com.drarano.recorder.px.deeplink.data.models.PXParticipantInfoResponse
import com.drarano.recorder.px.deeplink.data.models.PXTasksResponse
import com.drarano.recorder.px.deeplink.data.models.PXTechInfoRequest
import com.drarano.recorder.px.executestudy.data.PXAnswersBody
import com.drarano.recorder.px.executestudy.data.PXDordeRenData
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Paths have no leading slash, so Retrofit resolves them against the base URL including its path.
 * Every call suspends and must run in a coroutine; a non-2xx status throws instead of returning a
 * body.
 */
interface PxApi {
    /**
     * 1) GET /px/api/tasks?participantId=...
     * Retrieves tasks for a given participant.
     */
    @Headers("Accept: application/json")
    @GET("px/api/tasks")
    suspend fun fetchTasks(
        @Query("participantId") participantId: String,
    ): PXTasksResponse

    /**
     * 2) POST /px/api/tasks
     * Submits the results of task activities (answers from the user).
     */
    @Headers(
        "Content-Type: application/json"
    )
    /**
     * Same path as fetchTasks; only the HTTP method tells them apart. The Unit return means any
     * response body is ignored.
     */
    @POST("px/api/tasks")
    suspend fun submitTaskResults(
        @Body resultBody: PXAnswersBody
    )

    /**
     * 3) GET /px/api/participant/{participant_id}
     * Fetches participant info.
     */
    @Headers(
        "Accept: application/json",
        "Content-Type: application/json"
    )
    @GET("px/api/participant/{participant_id}")
    suspend fun fetchParticipantInfo(
        @Path("participant_id") participantId: String
    ): PXParticipantInfoResponse

    /**
     * 4) POST /px/api/participant/{participant_id}/tech-info
     * Sends participant technical info.
     */
    @Headers(
        "Accept: application/json",
        "Content-Type: application/json"
    )
    @POST("px/api/participant/{participant_id}/tech-info")
    suspend fun postTechInfo(
        @Path("participant_id") participantId: String,
        @Body techInfo: PXTechInfoRequest
    )

    /**
     * 5) POST /events
     * Sends analytics events to the analytics endpoint
     */
    @Headers("Accept: application/json", "Content-Type: application/json")
    @POST("events")
    suspend fun postEvents(@Body analyticsEventDataArray: List<PXAnalyticsEventData>)

    /**
     * 6) POST /px/api/participant/{participant_uuid}/report-problem
     * Reports a problem for a participant
     */
    @Headers("Accept: application/json", "Content-Type: application/json")
    @POST("px/api/participant/{participant_uuid}/report-problem")
    suspend fun reportProblem(
        @Path("participant_uuid") participantUuid: String,
        @Body pxDordeRenData: PXDordeRenData
    )
}
