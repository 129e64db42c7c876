/*
 * Retrofit interface that sends the API key in an X-Api-Key header when posting a scan session or
 * checking the user, and calls the health endpoint with no key at all.
 */
package axe.devtools.api

import app.axe.AxeResultPayload
import app.axe.SessionType
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

interface ApiKeyAxeApi {
  @Headers("Content-Type: application/json")
  @POST("/attest/result/axe")
  suspend fun postAxeResult(
    @Header("X-Api-Key") apiKey: String?,
    @Body axeResult: SessionType
  ): Result<AxeResultPayload>

  @GET("/attest/user")
  suspend fun getUser(@Header("X-Api-Key") apiKey: String?): Result<Unit>

  @GET("/health")
  @Headers("Content-Type: application/json")
  suspend fun getHealth(): Result<Unit>
}
