/*
 * OkHttp interceptor that fills in JSON Content-Type and Accept headers when absent, decides the
 * Access-Token header from the user's stored token and an optional marker value a caller put in
 * that header, and after the call saves any Access-Token the server sends back as the new stored
 * token.
 */
package com.pelnorex.wealth.prowealth.domain.http.intercepter;

import android.text.TextUtils;

import com.evdevik.android.utils.L;
import com.pelnorex.wealth.prowealth.domain.http.exception.NoLoginException;
import com.pelnorex.wealth.prowealth.domain.managerment.UserMgt;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * description： header拦截器<br>
 */
public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        // 获取request
        Request request = chain.request();

        Headers headers = request.headers();

        // 添加 Content-Type
        if (TextUtils.isEmpty(headers.get("Content-Type"))) {
            request = request.newBuilder().addHeader("Content-Type", "application/json;charset=utf-8").build();
        }
        // 添加 Accept
        if (TextUtils.isEmpty(headers.get("Accept"))) {
            request = request.newBuilder().addHeader("Accept", "application/json").build();
        }

        String userToken = UserMgt.Companion.getInstance().getAccessToken();

        String specialToken = headers.get("Access-Token");
        if (TextUtils.isEmpty(specialToken)) {
            // 不含有特殊定义access token
            if (!TextUtils.isEmpty(userToken)) {
                // 添加 Access-Token
                request = request.newBuilder().addHeader("Access-Token", userToken).build();
            }
        } else {
            // 需要删除原header
            request = request.newBuilder().removeHeader("Access-Token").build();

            // 更改access token
            if ("Token-Must".equals(specialToken)) {
                if (TextUtils.isEmpty(userToken)) {
                    L.e(this, "need login first\n%s", request.url());
                    // 抛异常
                    throw new NoLoginException();
                } else {
                    request = request.newBuilder().addHeader("Access-Token", userToken).build();
                }
            } else if ("Token-Save".equals(specialToken)) {
                // token-save: 不添加 Access-Token
            } else if (!TextUtils.isEmpty(userToken)) {
                // 添加 Access-Token
                request = request.newBuilder().addHeader("Access-Token", userToken).build();
            }
        }

        Response response = chain.proceed(request);

        String newToken = response.header("Access-Token");
        if (!TextUtils.isEmpty(newToken)) {
            // 更新token
            UserMgt.Companion.getInstance().saveAccessToken(newToken);
        }

        return response;
    }

}
