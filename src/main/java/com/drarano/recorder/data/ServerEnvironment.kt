/*
 * Names the server environments; each constant carries a mutable host URL that starts as null.
 */
package com.drarano.recorder.data

enum class ServerEnvironment(var hostUrl: String? = null) {
    PROD,
    STAGING,
    DEV,
    CUSTOM,
    UNKNOWN
}
