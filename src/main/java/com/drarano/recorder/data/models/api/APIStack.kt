package com.drarano.recorder.data.models.api

/**
 * Models the JSON returned from the Stacks endpoint.
 */
object APIStack {

    /**
     * Without SerializedName, Gson matches these property names to JSON keys exactly, so renaming
     * them breaks parsing.
     */
    internal data class Response(val environment: String, val name: String, val host: String)
}
