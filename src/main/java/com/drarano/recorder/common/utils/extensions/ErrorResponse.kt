/*
 * Holds an error body's error text, message and numeric status.
 */
package com.drarano.recorder.common.utils.extensions

data class ErrorResponse (
    val error: String,
    val message: String,
    val status: Int
)
