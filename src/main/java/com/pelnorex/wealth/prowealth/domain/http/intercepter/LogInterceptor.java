/*
 * OkHttp interceptor that logs each request's headers, method, URL and body, runs the call while
 * timing it, then logs the response headers, code and body, masking any Access-Token value as
 * three asterisks. It returns the response unchanged, so later readers still get the full body.
 */
package com.pelnorex.wealth.prowealth.domain.http.intercepter;

import com.evdevik.android.utils.L;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpHeaders;

import okio.Buffer;
import okio.BufferedSource;

/**
 * desc: 日志拦截器<br>
 */
public class LogInterceptor implements Interceptor {

    /**
     * Fallback charset for the request body and for responses whose content type names no charset.
     */
    private final Charset UTF8 = Charset.forName("UTF-8");

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        Headers headers = request.headers();
        for (int i = 0; i < headers.size(); i++) {
            // 不输出 token 明文
            String value = "Access-Token".equalsIgnoreCase(headers.name(i)) ? "***" : headers.value(i);
            L.i(this, "Request Header name =", headers.name(i), ",value =", value);
        }

        String url = request.url().toString();

        // body
        RequestBody requestBody = request.body();

        String body = "";

        if (requestBody != null) {
            Buffer buffer = new Buffer();
            // Writes the request body into a local buffer for logging; the request passed on to
            // proceed is the original one.
            requestBody.writeTo(buffer);
            body = buffer.clone().readString(this.UTF8);
        }

        // 请求日志
        Headers logHeaders = headers.get("Access-Token") == null ? headers
                : headers.newBuilder().set("Access-Token", "***").build();
        L.e("请求头", logHeaders.toString());
        L.e("请求类型", request.method());
        L.e("请求路径", url);
        L.e("请求参数", body);

        long startNs = System.nanoTime();
        Response response = chain.proceed(request);
        // Elapsed time in milliseconds, measured from just before proceed to its return.
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);

        Headers responseHeaders = response.headers();
        for (int i = 0; i < responseHeaders.size(); i++) {
            String value = "Access-Token".equalsIgnoreCase(responseHeaders.name(i)) ? "***" : responseHeaders.value(i);
            L.d(this, "Response Header name =", responseHeaders.name(i), ",value =", value);
        }

        // 响应日志
        String result = null;

        if (HttpHeaders.hasBody(response)) {
            ResponseBody responseBody = response.body();

            BufferedSource source = responseBody.source();
            // Requesting Long.MAX_VALUE bytes makes the source buffer the whole body, and reading
            // a clone of that buffer leaves the original bytes in place for the caller of the
            // response.
            source.request(Long.MAX_VALUE); // Buffer the entire body.
            Buffer buffer = source.buffer();

            Charset charset = this.UTF8;
            MediaType contentType = responseBody.contentType();
            if (contentType != null) {
                try {
                    charset = contentType.charset(this.UTF8);
                } catch (UnsupportedCharsetException e) {
                    e.printStackTrace();
                }
            }

            result = buffer.clone().readString(charset);
        }

        L.e("响应码", response.code());
        L.e("返回数据", result);

        return response;
    }

}
