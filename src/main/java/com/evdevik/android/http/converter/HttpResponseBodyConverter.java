/*
 * Reads a response body as text, logs it and maps it to the declared result type. Unless that type
 * is String, the text is parsed as a ResponseBean envelope. A missing envelope or a failed
 * isSuccess() becomes an exception, and otherwise the envelope's data is parsed into the target
 * type.
 */
package com.evdevik.android.http.converter;

import com.google.gson.Gson;
import com.evdevik.android.http.bean.ResponseBean;
import com.evdevik.android.http.exception.UnknownException;
import com.evdevik.android.http.support.ExceptionFactory;
import com.evdevik.android.utils.L;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class HttpResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private Gson gson;
    private Type type;

    public HttpResponseBodyConverter(Gson gson, Type type) {
        this.gson = gson;
        this.type = type;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        String response = value.string();
        L.o(this, "responseBody : ", response);
        if (String.class.equals(type)) {
            // 泛型为String直接返回
            return (T) response;
        }
        // Gson returns null for empty input, such as an empty body, and that case becomes
        // UnknownException below.
        ResponseBean respModel = gson.fromJson(response, ResponseBean.class);
        if (respModel == null) {
            throw new UnknownException("empty response body");
        }
        Object data = respModel.getData();
        if (!respModel.isSuccess()) {
            throw ExceptionFactory.createResponseException(respModel, gson);
        }
        if (null == data) {
            L.e("convert error : data is null");
        }
        // The data was parsed as a generic object, so it round-trips through JSON to reach the
        // concrete target type.
        String json = gson.toJson(data);
        return gson.fromJson(json, type);
    }
}
