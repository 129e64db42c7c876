package api.result

import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Returns a ResultCallAdapter if the returnType of the Retrofit method is a call of `Result<T>` or null otherwise.
 * This method is called by Retrofit to get the call adapter
 */

class ResultCallAdapterFactory : CallAdapter.a_2() {

    /**
     * Returning null leaves return types other than a parameterized Call of Result<T> to other
     * factories.
     */
    override fun a(
        returnType: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): CallAdapter? {
        // returnType must be of type Call<T>
        return if (CallAdapter.a_2.c(returnType) == Call::class.java &&
            returnType is ParameterizedType
        ) {
            // Call<T> -> T
            val callInnerType = CallAdapter.a_2.b(0, returnType)
            // callInnerType must be of type Result<T>
            if (callInnerType is ParameterizedType && callInnerType.rawType == Result::class.java) {
                ResultCallAdapter(callInnerType)
            } else null
        } else null
    }

    companion object {
        /**
         * Custom CallAdapter to wrap all Call with [ResultCall]
         * @param type The `Result<T>` type carried by the call
         */
        private class ResultCallAdapter(
            private val type: Type
        ) : CallAdapter {

            /**
             * Unwraps Result<T> to T; for Result<User> this gives User.
             */
            override fun b(): Type {
                // The cast holds because a ResultCallAdapter is only built for a parameterized
                // Result type.
                return CallAdapter.a_2.b(0, this.type as ParameterizedType)
            }

            override fun a(call: Call): Call {
                // Every adapted call is wrapped, so its outcome arrives as a Result.
                return ResultCall(call)
            }
        }
    }
}
