package service

import com.drarano.recorder.px.videomanager.data.models.SignedUrlRequest
import com.drarano.recorder.px.videomanager.data.models.SignedUrlResponse
import com.drarano.recorder.px.videomanager.data.models.TestPlanRequest
import com.drarano.recorder.px.videomanager.data.models.TestPlanResponse
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Url

/**
 * The video manager's upload API. Paths have no leading slash, so they resolve under the base URL;
 * a non-2xx status throws.
 */
interface HostService {

    @POST("video/signed-url")
    suspend fun getSignedUrl(@Body request: SignedUrlRequest): SignedUrlResponse

    /**
     * The signed URL is absolute, so the base URL plays no part.
     */
    @PUT
    suspend fun uploadVideo(@Url url: String, @Body file: RequestBody)

    @POST("video/finalize")
    suspend fun finalizeStudy(@Body request: TestPlanRequest): TestPlanResponse
}
