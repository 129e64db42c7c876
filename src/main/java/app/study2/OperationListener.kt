package app.study2

import http.HttpClient

/**
 * Receives the outcome of a NetworkOperation run by the OperationQueue.
 */
interface OperationListener {
    fun onSuccess(result: HttpClient.HttpResponse)

    fun onError(responseCode: Int, e: Exception)
}
