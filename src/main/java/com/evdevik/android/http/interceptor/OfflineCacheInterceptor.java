/*
 * Application interceptor that checks connectivity before each call. When offline, it either
 * forces OkHttp to answer from cache, however stale, or throws a no-network exception, depending
 * on useStaleCache. When online, the request goes through untouched. It takes the Context from the
 * RetrofitHelper singleton, so RetrofitHelper.init must have run first.
 */
package com.evdevik.android.http.interceptor;

import com.evdevik.android.http.support.ExceptionFactory;
import com.evdevik.android.http.support.NetworkUtils;
import com.evdevik.android.http.support.RetrofitHelper;
import com.evdevik.android.utils.L;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * offline interceptor
 */
public class OfflineCacheInterceptor implements Interceptor {
    private boolean useStaleCache = true;

    public OfflineCacheInterceptor(boolean useStaleCache) {
        this.useStaleCache = useStaleCache;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        L.o(this, "=========== no network interceptor");
        Request request = chain.request();
        boolean connected = NetworkUtils.isNetworkConnected(RetrofitHelper.getInstance().getContext());
        if (!connected) {
            if (useStaleCache) {
                request = request.newBuilder()
                        // 这样即使在 maxStale 的时间过后，OKHTTP 是可以使用缓存的
                        .cacheControl(CacheControl.FORCE_CACHE)
                        .build();
            } else {
                // Thrown before proceed, so no request reaches the cache or the network.
                throw ExceptionFactory.createNoNetworkException();
            }
        }
        Response response = chain.proceed(request);
        if (connected || !useStaleCache) {
            return response;
        }
        // 2419200 seconds is 28 days.
        int maxStale = 2419200;
        return response.newBuilder()
                .header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
                .removeHeader("Pragma")
                .build();
    }
}
