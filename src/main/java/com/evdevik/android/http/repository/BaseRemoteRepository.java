/*
 * Gives subclasses Retrofit service proxies: each call asks RetrofitHelper.getInstance() for a
 * Retrofit built on the base URL, with optional extra OkHttp interceptors, and creates the given
 * interface from it.
 */
package com.evdevik.android.http.repository;

import com.evdevik.android.http.support.RetrofitHelper;

import okhttp3.Interceptor;

/**
 * 远程存储库基类
 */
public abstract class BaseRemoteRepository {

    protected <T> T getService(Class<T> clazz, String baseUrl) {
        return RetrofitHelper.getInstance().buildRetrofit(baseUrl).create(clazz);
    }

    protected <T> T getService(Class<T> clazz, String baseUrl, Interceptor... interceptors) {
        return RetrofitHelper.getInstance().buildRetrofit(baseUrl,interceptors).create(clazz);
    }
}
