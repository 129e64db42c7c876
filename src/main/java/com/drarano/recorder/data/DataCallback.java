/*
 * Receives an asynchronous result: either a success value or an error type with info text.
 */
package com.drarano.recorder.data;

import errors.ErrorType;

public interface DataCallback<T> {
    void onSuccess(T obj);
    void onFailure(ErrorType type, String info);
}
