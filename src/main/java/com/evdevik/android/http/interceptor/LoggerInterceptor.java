/*
 * Application interceptor that times each call and writes one summary per response through Logger.
 * The summary holds the status, elapsed milliseconds, URL, the code query parameter, whether a
 * token header was sent, and the body text. The body is read from a copy of OkHttp's buffer, so
 * the response passed back up the chain can still be read in full.
 */
package com.evdevik.android.http.interceptor;

import android.text.TextUtils;

import com.evdevik.android.utils.L;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpHeaders;

import okio.Buffer;
import okio.BufferedSource;

/**
 * logger interceptor
 */
public class LoggerInterceptor implements Interceptor {
    private final Charset UTF8 = Charset.forName("UTF-8");

    @Override
    public Response intercept(Chain chain) throws IOException {
        L.o(this, "=========== logger interceptor");
        Request request = chain.request();
        String url = request.url().toString();
        // The value is pulled from the raw URL string, so a missing key gives null, and null is
        // what gets logged.
        String code = getQueryParam("code", url);
        getQueryParam("body", url);
        // the token itself is never written to the log, only whether one was sent
        String token = TextUtils.isEmpty(request.header("token")) ? "" : "***";
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        long delta = System.nanoTime() - start;
        long tookMs = TimeUnit.NANOSECONDS.toMillis(delta);
        String responseBody = parseResponseToString(response);
        // The params slot is filled with an empty string on every call.
        Logger.e("收到响应 %s%s %ss\n请求url：%s\n请求code：%s\n用户token：%s\n请求params：%s\n响应body：%s",
                response.code(), response.message(), tookMs, url, code, token, "", responseBody);
        return response;
    }

    private String getQueryParam(String key, String url) {
        String prefix = "&" + key + "=";
        String value = null;
        int index = url.indexOf(prefix);
        if (index < 0) {
            prefix = "?" + key + "=";
            index = url.indexOf(prefix);
        }
        if (index < 0) {
            return value;
        }
        index += prefix.length();
        int end = url.indexOf("&", index);
        if (end < 0) {
            end = url.length();
        }
        value = url.substring(index, end);
        return value;
    }

    private String parseResponseToString(Response response) throws IOException {
        String responseString = null;
        if (HttpHeaders.hasBody(response)) {
            ResponseBody responseBody = response.body();
            BufferedSource source = responseBody.source();
            // Buffer the entire body.
            source.request(Long.MAX_VALUE);
            Buffer buffer = source.buffer();
            Charset charset = UTF8;
            MediaType contentType = responseBody.contentType();
            if (contentType != null) {
                try {
                    // Falls back to UTF-8 when the content type names no charset; an unknown
                    // charset name is printed and UTF-8 is kept.
                    charset = contentType.charset(UTF8);
                } catch (UnsupportedCharsetException e) {
                    e.printStackTrace();
                }
            }
            // Reading the clone leaves the original buffer intact for whoever consumes the body
            // next.
            Buffer clone = buffer.clone();
            responseString = clone.readString(charset);
        }
        return responseString;
    }
}
