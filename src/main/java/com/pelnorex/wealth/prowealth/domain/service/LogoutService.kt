/*
 * Declares a Retrofit POST to user/loginOut with no body, sent with the Token-Must header value,
 * which returns an EmptyResponse Flowable.
 */
package com.pelnorex.wealth.prowealth.domain.service

import com.pelnorex.wealth.prowealth.domain.bean.EmptyResponse
import io.reactivex.Flowable
import retrofit2.http.Headers
import retrofit2.http.POST

interface LogoutService {

    @POST("user/loginOut")
    @Headers("Access-Token:Token-Must")
    fun logout(): Flowable<EmptyResponse>
}
