package com.evdevik.android.http.interceptor;

import com.evdevik.android.utils.L;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * network interceptor
 */
public class CacheControlInterceptor implements Interceptor {
    private boolean cacheControlEnabled = true;

    public CacheControlInterceptor(boolean enabled) {
        cacheControlEnabled = enabled;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        L.o(this, "=========== network interceptor");
        Response response = chain.proceed(chain.request());
        if (!cacheControlEnabled) {
            return response;
        }
        // Seconds, after which a cached copy counts as stale.
        int maxAge = 60;
        return response.newBuilder()
                .header("Cache-Control", "public, max-age=" + maxAge)
                .removeHeader("Pragma")
                .build();
    }
}
