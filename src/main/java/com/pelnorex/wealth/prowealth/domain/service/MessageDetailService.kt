/*
 * Declares a Retrofit call that posts a map of integer values to userCenter/messageDetail with the
 * Token-Must header and emits a MessageDetailResponse.
 */
package com.pelnorex.wealth.prowealth.domain.service

import com.pelnorex.wealth.prowealth.domain.bean.MessageDetailResponse
import io.reactivex.Flowable
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface MessageDetailService {

    @POST("userCenter/messageDetail")
    @Headers("Access-Token:Token-Must")
    fun getDetail(@Body request: Map<String, Int>): Flowable<MessageDetailResponse>
}
