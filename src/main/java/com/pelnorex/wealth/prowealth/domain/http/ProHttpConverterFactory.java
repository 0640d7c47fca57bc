/*
 * Retrofit converter factory that shares one Gson instance across every converter it hands out:
 * request bodies go through the library's HttpRequestBodyConverter, and response bodies go through
 * ProHttpResponseBodyConverter, which unwraps the server envelope.
 */
package com.pelnorex.wealth.prowealth.domain.http;

import com.google.gson.Gson;
import com.evdevik.android.http.converter.HttpRequestBodyConverter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class ProHttpConverterFactory extends Converter.Factory {

    private final Gson gson;

    // 工厂对象
    public static ProHttpConverterFactory create() {
        // Each call builds a new factory with its own Gson; the constructor is private, so this is
        // the only way to get one.
        return new ProHttpConverterFactory();
    }

    // 同时创建 Gson 对象
    private ProHttpConverterFactory() {
        this.gson = new Gson();
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations, Annotation[] methodAnnotations,
                                                          Retrofit retrofit) {
        return new HttpRequestBodyConverter<>(gson);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                                            Annotation[] annotations, Retrofit retrofit) {
        return new ProHttpResponseBodyConverter<>(gson, type);
    }
}
