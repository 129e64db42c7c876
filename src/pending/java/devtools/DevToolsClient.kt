/*
 * Keeps one process-wide connection to an axe DevTools server in the object's client and
 * isConnected fields, which only this object can set. connect wraps the API key, builds a client
 * and checks the server's health. If the server is up it fetches the user, and the outcome sets
 * isConnected. Both network calls block the calling thread through runBlocking. Once client is
 * set, later connect calls do nothing, even if the first health check failed.
 */
package devtools

import android.util.Log
import axe.devtools.api.ApiKeyAxeClient
import axe.devtools.api.AxeClient
import axe.devtools.api.BearerAxeClient
import auth.ApiKeyAuth
import auth.ServerAddress
import com.deque.mobile.devtools.utils.ConnectionConfig
import kotlinx.coroutines.runBlocking
import retrofit2.HttpException

object DevToolsClient {
    private const val TAG = "Axe DevTools Android"
    /**
     * Assigned only once and never cleared here.
     */
    var client: AxeClient? = null
        private set
    var isConnected = false
        private set

    fun connect(apiKey: String, serverConfig: ConnectionConfig) {
        val authenticator: ServerAddress = ApiKeyAuth(apiKey)
        initClient(authenticator, serverConfig.b())
    }

    private fun initClient(authSource: ServerAddress?, port: String) {
        if (client == null) {
            // connect always passes an ApiKeyAuth, so from connect the API-key client is built;
            // the other branch targets localhost.
            client = if (authSource is ApiKeyAuth) {
                ApiKeyAxeClient(authSource, port)
            } else {
                BearerAxeClient(null, "http://localhost:$port")
            }
            if (!isServerUp) {
                // A null auth source selects the message about the desktop app.
                if (authSource == null) {
                    Log.e(TAG, "Could not connect to the Desktop app, please restart it and wait until it's running.")
                    return
                }
                Log.e(TAG, "Could not connect to the Dashboard, please run the app again.")
                return
            }
            runBlocking {
                isConnected = connectSuspend()
            }
        }
    }

    /**
     * Each read makes a blocking health request; a null client gives a null result, which counts
     * as down.
     */
    private val isServerUp: Boolean
        get() {
            val healthResult = runBlocking {
                client?.checkHealth()
            }
            healthResult?.onFailure { e: Throwable ->
                val message = e.message
                // An HttpException whose message contains 401 is logged as an authentication
                // failure.
                if (e is HttpException && message != null && message.contains("401")) {
                    Log.e(TAG, e.message + " User is not authenticated! Please use valid api key or credentials before connecting.")
                } else {
                    Log.e(TAG, "Network Error", e)
                }
            }
            return healthResult?.isSuccess == true
        }

    private suspend fun connectSuspend(): Boolean {
        if (client == null) {
            Log.e(TAG, "Network Client is not initialized! Try connecting again.")
            return false
        }
        // Copied into a local so the nullable var can be used without another check.
        val currentClient = client ?: return false
        return currentClient.fetchUser().onFailure { e: Throwable ->
            Log.e(TAG, e.message + " User is not authenticated! Please use valid api key or credentials before connecting.")
        }.isSuccess
    }

}
