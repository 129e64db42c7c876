/*
 * Outcome holding either Success data or an Error's Throwable.
 */
package com.drarano.recorder.common.utils.extensions

sealed class Result<out T> {
    data class Success<T>(val data: T) : Result<T>()
    data class Error(val exception: Throwable) : Result<Nothing>()
}
