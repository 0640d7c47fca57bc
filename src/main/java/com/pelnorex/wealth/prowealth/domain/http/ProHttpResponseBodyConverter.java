/*
 * Turns a raw HTTP response body into the type Retrofit asked for by first parsing the server's
 * ResponseBean envelope and then extracting its rtnData payload, throwing BaseHttpException for an
 * empty body, a failure flag or a missing payload.
 */
package com.pelnorex.wealth.prowealth.domain.http;

import com.google.gson.Gson;
import com.evdevik.android.http.exception.BaseHttpException;
import com.evdevik.android.utils.L;
import com.pelnorex.wealth.prowealth.domain.bean.EmptyResponse;
import com.pelnorex.wealth.prowealth.domain.bean.ResponseBean;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class ProHttpResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    private Gson gson;
    private Type type;

    public ProHttpResponseBodyConverter(Gson gson, Type type) {
        this.gson = gson;
        this.type = type;
    }

    @Override
    public T convert(ResponseBody responseBody) throws IOException {
        // 获取请求数据
        String dataStr = responseBody.string();

        // 如果是String, 则直接返回
        if (String.class.equals(type)) {
            return (T) dataStr;
        }

        ResponseBean base = gson.fromJson(dataStr, ResponseBean.class);
        if (base == null) {
            throw new BaseHttpException("empty response body");
        }

        Object data = base.getRtnData();

        if (base.isSuccess()) {
            if (EmptyResponse.class.equals(type)) {
                return (T) new EmptyResponse();
            }
            if (data != null) {
                // The payload was already parsed as a loose object, so it is serialized back to
                // JSON and parsed again with the declared target type.
                return gson.fromJson(gson.toJson(data), type);
            }
            L.e("convert error : data is null");
            throw new BaseHttpException("data is null");
        }
        throw new BaseHttpException(base.getRtnMsg());
    }

}
