/*
 * Runs network operations one at a time, in the order they were enqueued. Before each run the
 * operation gets the latest Session-Id header, and a successful response can replace that id
 * before the next operation starts. A failure halts the queue on the failed operation until resume
 * retries it. clear drops pending work only while nothing is in flight.
 */
package app.study2

import http.HttpClient
import org.json.JSONException
import java.util.ArrayList

class OperationQueue {
    private var currentOperation: NetworkOperation? = null
    private var running = false
    private val queue = ArrayList<NetworkOperation>()
    private var sessionId = ""

    private fun dispatchNext() {
        if (running || queue.size <= 0) {
            currentOperation = null
            return
        }

        synchronized(this) {
            currentOperation = queue.removeAt(0)
        }

        executeCurrent()
    }

    private fun executeCurrent() {
        running = true
        currentOperation?.headers?.put("Session-Id", sessionId)
        try {
        currentOperation?.execute(object : HttpClient.ResponseCallback {
            override fun onSuccess(result: HttpClient.HttpResponse) {
                running = false

                // Only the first value of the response's Session-Id header is kept. A response
                // without that header leaves the previous id in place.
                val sid = result.headers["Session-Id"]?.get(0)
                sid?.let { sessionId = it}
                currentOperation?.listener?.onSuccess(result)
                dispatchNext()
            }
            override fun onFailure(responseCode: Int, e: Exception) {
                running = false
                // The queue does not advance here. currentOperation stays set, so enqueue only
                // appends, and resume sends this same operation again.
                currentOperation?.listener?.onError(responseCode, e)
            }
        })
        } catch (e: JSONException) {
            running = false
            currentOperation?.listener?.onError(0, e)
        }
    }

    fun enqueue(operation: NetworkOperation) {
        synchronized(this) {
            queue.add(operation)
        }

        if (currentOperation == null) {
            dispatchNext()
        }
    }

    fun clear() {
        if (!running) {
            currentOperation = null
            queue.clear()
        }
    }

    fun resume() {
        if (!running && currentOperation != null) {
            executeCurrent()
        }
    }
}
