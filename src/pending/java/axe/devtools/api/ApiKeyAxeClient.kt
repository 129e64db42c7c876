/*
 * Implements the AxeClient calls over the API-key Retrofit service built from sauronUrl, reading
 * the key from the auth source on every request rather than caching it.
 */
package axe.devtools.api

import api.result.ApiClient
import app.axe.AxeResultPayload
import app.axe.SessionType
import auth.ApiKeyAuth

class ApiKeyAxeClient(authSource: ApiKeyAuth, sauronUrl: String): AxeClient(authSource) {

  private val api: ApiKeyAxeApi = ApiClient(sauronUrl).createService(ApiKeyAxeApi::class.java)

  override suspend fun fetchUser(): Result<Unit> {
    // A null auth source yields a null key, and Retrofit leaves a header with a null value out of
    // the request.
    return api.getUser(apiKey = getAuthSource()?.getToken())
  }

  override suspend fun postResult(AxeResult: SessionType): Result<AxeResultPayload> {
    val response = api.postAxeResult(apiKey = getAuthSource()?.getToken(), axeResult = AxeResult)
    // Rebuilds the Result so that a success carries the payload and a failure keeps the original
    // exception.
    response.getOrNull()?.let { return Result.success(it) }
    return Result.failure(response.exceptionOrNull()!!)
  }

  override suspend fun checkHealth(): Result<Unit> {
    return api.getHealth()
  }
}
