/*
 * Apollo interceptor that decides, per request, whether to send the full query text or only
 * automatic persisted query extensions, based on whether the configured host is production.
 */
package com.drarano.recorder.common.network

import com.apollographql.apollo3.api.ApolloRequest
import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.interceptor.ApolloInterceptor
import com.apollographql.apollo3.interceptor.ApolloInterceptorChain
import com.drarano.recorder.data.UrlConfig
import kotlinx.coroutines.flow.Flow

class HostFlagInterceptor(
    private val utHostManager: UrlConfig,
) : ApolloInterceptor {
    override fun <D : Operation.Data> intercept(request: ApolloRequest<D>, chain: ApolloInterceptorChain): Flow<ApolloResponse<D>> {
        // isProd is checked on every request; outside production the full document goes out
        // without APQ extensions, and in production only the APQ extensions go out without the
        // document text.
        val newRequest = if (!utHostManager.isProd()) {
            request.newBuilder()
                .sendApqExtensions(false)
                .sendDocument(true)
                .build()
        } else {
            request.newBuilder()
                .sendApqExtensions(true)
                .sendDocument(false)
                .build()
        }

        return chain.proceed(newRequest)
    }
}
