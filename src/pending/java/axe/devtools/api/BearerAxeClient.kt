/*
 * Implements AxeClient over the bearer-token Retrofit service built from sauronUrl. The auth
 * source may be null, and then requests go out with no authorization header.
 */
package axe.devtools.api

import api.result.ApiClient
import app.axe.AxeResultPayload
import app.axe.SessionType
import auth.BearerTokenAuth

class BearerAxeClient(authSource: BearerTokenAuth?, sauronUrl: String): AxeClient(authSource) {

  private val api: BearerAxeApi = ApiClient(sauronUrl).createService(BearerAxeApi::class.java)

  override suspend fun fetchUser(): Result<Unit> {
    return api.getUser(bearerToken = getAuthSource()?.getToken())
  }

  override suspend fun postResult(AxeResult: SessionType): Result<AxeResultPayload> {
    val response = api.postAxeResult(bearerToken = getAuthSource()?.getToken(), axeResult = AxeResult)
    // Rebuilds the Result so that a success carries the payload and a failure keeps the original
    // exception.
    response.getOrNull()?.let { return Result.success(it) }
    return Result.failure(response.exceptionOrNull()!!)
  }

  override suspend fun checkHealth(): Result<Unit> {
    return api.getHealth()
  }
}
