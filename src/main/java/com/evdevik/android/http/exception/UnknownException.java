/*
 * Unchecked HTTP failure built from a message only, passed to the base class.
 */
package com.evdevik.android.http.exception;

public class UnknownException extends BaseHttpException {

    public UnknownException(String message) {
        super(message);
    }
}
