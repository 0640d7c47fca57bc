/*
 * Static factory for the exceptions the HTTP layer throws.
 */
package com.evdevik.android.http.support;

import com.google.gson.Gson;
import com.evdevik.android.http.bean.ResponseBean;
import com.evdevik.android.http.exception.BaseHttpException;
import com.evdevik.android.http.exception.NoNetworkException;
import com.evdevik.android.http.exception.UnknownException;
import com.evdevik.android.utils.L;

public class ExceptionFactory {
    /**
     * Calls the envelope's data and error-code getters inside a try, so an exception from them is
     * logged rather than thrown. It then returns an UnknownException with an empty message in
     * every case.
     */
    public static BaseHttpException createResponseException(ResponseBean respModel, Gson gson) {
        try {
            respModel.getData();
            respModel.getErrorCode();
        } catch (Exception e) {
            L.e("getResponseException error", e);
        }
        return new UnknownException("");
    }

    public static BaseHttpException createNoNetworkException() {
        return new NoNetworkException("no network");
    }
}
