/*
 * Turns a Retrofit body parameter into a JSON request body tagged application/json with UTF-8.
 * Strings are sent as given, and anything else is serialized by the shared Gson.
 */
package com.evdevik.android.http.converter;

import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

public class HttpRequestBodyConverter<T> implements Converter<T, RequestBody> {
    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json;charset=utf-8");
    private Gson gson;

    public HttpRequestBodyConverter(Gson gson) {
        this.gson = gson;
    }

    @Override
    public RequestBody convert(T value) throws IOException {
        // A String is taken to already hold JSON, because Gson would otherwise wrap it in quotes.
        if (value instanceof String) {
            return RequestBody.create(MEDIA_TYPE, (String) value);
        }
        String json = gson.toJson(value);
        return RequestBody.create(MEDIA_TYPE, json);
    }
}
