package usecases

import com.drarano.recorder.common.utils.extensions.Result
import com.drarano.recorder.px.videomanager.data.models.SignedUrlRequest
import com.drarano.recorder.px.videomanager.data.models.SignedUrlResponse
import com.drarano.recorder.px.videomanager.data.models.TestPlanRequest
import com.drarano.recorder.px.videomanager.data.models.TestPlanResponse
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.asRequestBody
import service.HostService
import java.io.File
import kotlin.coroutines.cancellation.CancellationException

/**
 * Uploads PX recordings through signed URLs of the video manager. Each call gives Success with the
 * answer, or Error with what was thrown.
 */
class VideoManagerUseCase(private val hostService: HostService) {

    suspend fun getSignedUrl(
        accountUuid: String,
        studyUuid: String,
        participantUuid: String,
        taskUuid: String,
        taskSessionUuid: String,
        mediaType: String,
        fileName: String
    ): Result<SignedUrlResponse> = call {
        hostService.getSignedUrl(SignedUrlRequest(accountUuid, studyUuid, participantUuid, taskUuid, taskSessionUuid, mediaType, fileName))
    }

    suspend fun uploadVideo(url: String, filePath: String): Result<Unit> = call {
        hostService.uploadVideo(url, File(filePath).asRequestBody("application/octet-stream".toMediaType()))
    }

    suspend fun finalizeStudy(
        accountUuid: String,
        studyUuid: String,
        participantUuid: String,
        taskUuids: List<String>
    ): Result<TestPlanResponse> = call {
        hostService.finalizeStudy(TestPlanRequest(accountUuid, studyUuid, participantUuid, taskUuids))
    }

    private suspend fun <T> call(block: suspend () -> T): Result<T> = try {
        Result.Success(block())
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Result.Error(e)
    }
}
