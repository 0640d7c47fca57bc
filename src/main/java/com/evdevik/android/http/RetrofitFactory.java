/*
 * Returns RetrofitHelper.getInstance() typed as IRetrofitHelper, exposing only its two setup
 * methods.
 */
package com.evdevik.android.http;

import com.evdevik.android.http.support.RetrofitHelper;

public class RetrofitFactory {
    public static IRetrofitHelper getRetrofitHelper() {
        return RetrofitHelper.getInstance();
    }
}
