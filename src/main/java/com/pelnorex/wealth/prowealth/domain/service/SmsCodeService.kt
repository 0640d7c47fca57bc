/*
 * Declares a Retrofit call that posts an SmsVerifyCodeRequest to common/getSmsVerifyCode with no
 * Access-Token header; only an EmptyResponse comes back.
 */
package com.pelnorex.wealth.prowealth.domain.service

import com.pelnorex.wealth.prowealth.domain.bean.EmptyResponse
import com.pelnorex.wealth.prowealth.domain.bean.SmsVerifyCodeRequest
import io.reactivex.Flowable
import retrofit2.http.Body
import retrofit2.http.POST

interface SmsCodeService {

    @POST("common/getSmsVerifyCode")
    fun getVerifyCode(@Body request: SmsVerifyCodeRequest): Flowable<EmptyResponse>
}
