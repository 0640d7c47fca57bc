/*
 * Unchecked HTTP failure built from a message only, passed to the base class.
 */
package com.evdevik.android.http.exception;

public class NoNetworkException extends BaseHttpException {

    public NoNetworkException(String message) {
        super(message);
    }
}
