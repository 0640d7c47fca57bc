/*
 * Supplies Retrofit with Gson-backed converters for request and response bodies, whatever the
 * declared type or annotations. One Gson instance is built in the private constructor and shared
 * by every converter this factory returns. create() is the only way to obtain an instance.
 */
package com.evdevik.android.http.converter;

import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class HttpConverterFactory extends Converter.Factory {
    private final Gson gson;

    public static HttpConverterFactory create() {
        return new HttpConverterFactory();
    }

    private HttpConverterFactory() {
        gson = new Gson();
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        return new HttpRequestBodyConverter<>(gson);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return new HttpResponseBodyConverter<>(gson, type);
    }
}
