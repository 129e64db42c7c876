/*
 * Sealed base for the server clients, keeping the optional auth source a subclass passes and
 * declaring the user, upload and health calls as Results.
 */
package axe.devtools.api

import app.axe.AxeResultPayload
import app.axe.SessionType
import auth.ServerAddress

sealed class AxeClient(private val authSource: ServerAddress?) {

  protected fun getAuthSource(): ServerAddress? { return authSource }

  abstract suspend fun fetchUser(): Result<Unit>
  abstract suspend fun postResult(AxeResult: SessionType): Result<AxeResultPayload>
  abstract suspend fun checkHealth(): Result<Unit>

  companion object
}
