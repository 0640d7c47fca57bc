package com.evdevik.android.http;

import android.content.Context;

import retrofit2.Converter;

/**
 * What the app sets up on the shared HTTP helper at start.
 */
public interface IRetrofitHelper {
    void init(Context context, String cacheDir);

    void setConverterFactory(Converter.Factory converterFactory);
}
