/*
 * Maps a deeplink's host to a server environment. Known participant hosts are compared
 * case-insensitively, and other hosts under the apphost domain become CUSTOM with that host stored
 * on it.
 */
package com.drarano.recorder.common.utils.extensions

import android.net.Uri
import com.drarano.recorder.data.ServerEnvironment
import com.drarano.recorder.data.UrlConfig

fun UrlConfig.determineStack(deeplink: Uri): ServerEnvironment {
        val host = deeplink.host
        return if(host != null) {
            when {
                host.equals(UrlConfig.prodParticipantHost, true) -> ServerEnvironment.PROD
                host.equals(UrlConfig.stagingParticipantHost, true) -> ServerEnvironment.STAGING
                host.equals(UrlConfig.devParticipantHost, true) -> ServerEnvironment.DEV
                // The regex must match the whole host, so "x.apphost.example" qualifies but
                // "x.apphost.example.org" does not.
                host.matches(".*\\.apphost\\.example".toRegex()) -> ServerEnvironment.CUSTOM.apply { setHostUrl(host) }
                else -> ServerEnvironment.UNKNOWN
            }
        } else {
            ServerEnvironment.UNKNOWN
        }
    }
