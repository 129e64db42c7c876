package com.drarano.recorder.common.network

import errors.ErrorType

/**
 * Result of one request sent through NetworkClient: the body on success, otherwise the error type
 * and whatever body the server sent.
 */
interface ResponseCallback {

    fun onSuccess(body: String)

    fun onFailure(errorType: ErrorType, errorResponse: String)
}
