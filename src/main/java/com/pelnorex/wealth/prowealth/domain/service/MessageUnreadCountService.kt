/*
 * Declares a Retrofit call that posts a string map to home/getNotReadMessage with the Token-Must
 * header and emits a MessageUnreadCountResponse.
 */
package com.pelnorex.wealth.prowealth.domain.service

import com.pelnorex.wealth.prowealth.domain.bean.MessageUnreadCountResponse
import io.reactivex.Flowable
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface MessageUnreadCountService {

    @POST("home/getNotReadMessage")
    @Headers("Access-Token:Token-Must")
    fun getUnreadCount(@Body request: Map<String, String>): Flowable<MessageUnreadCountResponse>
}
