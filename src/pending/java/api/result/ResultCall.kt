package api.result

import Gf.b_2
import Gf.d_2
import Gf.s_2
import qf.B_2
import retrofit2.HttpException

/**
 * Call that delivers the delegate's responses and failures wrapped in [Result]
 */
class ResultCall(
    private val delegate: b_2
) : b_2 {

    override fun clone(): b_2 {
        // Wraps the delegate's clone, so the copy is again a ResultCall.
        return ResultCall(delegate.clone())
    }

    override fun L(): B_2 {
        return delegate.L()
    }

    override fun Q(): Boolean {
        return delegate.Q()
    }

    override fun cancel() {
        delegate.cancel()
    }

    override fun execute(): s_2 {
        return s_2.h(Result.success(delegate.execute().a()!!))
    }

    override fun r0(callback: d_2) {
        // Callbacks name this wrapper rather than the delegate as the call, so callers always see
        // a ResultCall.
        delegate.r0(ResultCallback(callback, this))
    }

    private class ResultCallback : d_2 {
        private val callback: d_2
        private val resultCall: ResultCall

        constructor(callback: d_2, resultCall: ResultCall) {
            this.callback = callback
            this.resultCall = resultCall
        }

        override fun a(call: b_2, response: s_2) {
            if (response.e()) {
                val code = response.b()
                val body = response.a()
                callback.a(
                    resultCall,
                    s_2.g(code, Result.success(body!!))
                )
            } else {
                // A response that isn't successful becomes a failed Result holding an
                // HttpException.
                callback.a(
                    resultCall,
                    s_2.h(Result.failure(HttpException(response)))
                )
            }
        }

        override fun b(call: b_2, t: Throwable) {
            // Failures also go through callback.a, so the caller gets every outcome as a response
            // carrying a Result.
            callback.a(resultCall, s_2.h(Result.failure(t)))
        }
    }
}
