/*
 * Unchecked base type for HTTP request failures; each of its four constructors passes the message
 * and the cause straight to RuntimeException, so callers need not declare it.
 */
package com.evdevik.android.http.exception;

/**
 * Http请求异常基类
 */
public class BaseHttpException extends RuntimeException {

    public BaseHttpException() {
    }

    public BaseHttpException(String message) {
        super(message);
    }

    public BaseHttpException(String message, Throwable cause) {
        super(message, cause);
    }

    public BaseHttpException(Throwable cause) {
        super(cause);
    }
}
