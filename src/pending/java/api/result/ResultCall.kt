/*
 * Wraps another Call so that each outcome reaches the caller as a Result instead of a thrown
 * error. clone, cancel, L and Q pass through to the delegate. execute and the ResultCallback
 * passed in r0 share one rule: a response whose e() is true becomes Result.success of its a(), and
 * any other becomes Result.failure of an HttpException.
 */
package api.result

import java.io.IOException
import okhttp3.Request
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.HttpException

/**
 * Call that delivers the delegate's responses and failures wrapped in [Result]
 */
class ResultCall(
    private val delegate: Call
) : Call {

    override fun clone(): Call {
        // Wrapping the cloned delegate keeps the copy producing Result values.
        return ResultCall(delegate.clone())
    }

    override fun L(): Request {
        return delegate.L()
    }

    override fun Q(): Boolean {
        return delegate.Q()
    }

    override fun cancel() {
        delegate.cancel()
    }

    override fun execute(): Response {
        return try {
            val response = delegate.execute()
            if (response.e()) {
                Response.h(Result.success(response.a()))
            } else {
                Response.h(Result.failure(HttpException(response)))
            }
        } catch (e: IOException) {
            Response.h(Result.failure(e))
        }
    }

    override fun r0(callback: Callback) {
        delegate.r0(ResultCallback(callback, this))
    }

    private class ResultCallback : Callback {
        private val callback: Callback
        private val resultCall: ResultCall

        constructor(callback: Callback, resultCall: ResultCall) {
            this.callback = callback
            this.resultCall = resultCall
        }

        override fun a(call: Call, response: Response) {
            if (response.e()) {
                val code = response.b()
                val body = response.a()
                // Reports resultCall instead of the call argument, so the callback receives the
                // wrapper.
                callback.a(
                    resultCall,
                    Response.g(code, Result.success(body))
                )
            } else {
                callback.a(
                    resultCall,
                    Response.h(Result.failure(HttpException(response)))
                )
            }
        }

        override fun b(call: Call, t: Throwable) {
            // Failures also go to a as Result.failure, so the wrapped callback's b is never
            // called.
            callback.a(resultCall, Response.h(Result.failure(t)))
        }
    }
}
