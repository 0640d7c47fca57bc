/*
 * Application interceptor that only logs that it ran and forwards the request unchanged, adding no
 * headers.
 */
package com.evdevik.android.http.interceptor;

import com.evdevik.android.utils.L;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * header拦截器
 */
public class HeaderInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        L.o(this, "=========== header interceptor");
        return chain.proceed(chain.request());
    }
}
