/*
 * Plain Exception subclass holding only a message string.
 */
package com.drarano.recorder.common.network

class BadRequestException(message: String) : Exception(message)
