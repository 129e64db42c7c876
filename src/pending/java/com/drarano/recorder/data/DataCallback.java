package com.drarano.recorder.data;

import errors.ErrorType;

public interface DataCallback {
    void onSuccess(Object obj);
    /**
     * A failure carries an error type plus free-form info text.
     */
    void onFailure(ErrorType type, String info);
}
