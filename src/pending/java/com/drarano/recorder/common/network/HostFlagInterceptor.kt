package com.drarano.recorder.common.network

import Y3.f_2
import com.drarano.recorder.data.UrlConfig
import f4.a_2
import f4.b_2

class HostFlagInterceptor(
    private val utHostManager: UrlConfig,
) : a_2 {
    override fun a(request: f_2<*>, chain: b_2): ff.f_2<*> {
        // Both branches set the same two flags to opposite values, chosen only by isProd.
        val newRequest = if (!utHostManager.isProd()) {
            request.j()
                .f(false)
                .s(true)
                .d()
        } else {
            request.j()
                .f(true)
                .s(false)
                .d()
        }

        return chain.a(newRequest)
    }
}
