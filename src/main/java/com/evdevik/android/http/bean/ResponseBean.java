package com.evdevik.android.http.bean;

/**
 * The library's default server envelope: {"success": …, "errorCode": …, "data": …}.
 */
public class ResponseBean {
    private boolean success;
    private String errorCode;
    private Object data;

    public boolean isSuccess() {
        return success;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public Object getData() {
        return data;
    }
}
