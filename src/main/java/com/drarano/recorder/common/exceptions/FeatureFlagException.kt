/*
 * Exception subclass that carries only a message, with no cause.
 */
package com.drarano.recorder.common.exceptions

class FeatureFlagException(message: String) : Exception(message)
