/*
 * Declares two Token-Must Retrofit calls under userCenter: one posts a MessageListRequest and
 * returns a MessageListResponse, and the other posts a string map to messageReadByType.
 */
package com.pelnorex.wealth.prowealth.domain.service

import com.pelnorex.wealth.prowealth.domain.bean.EmptyResponse
import com.pelnorex.wealth.prowealth.domain.bean.MessageListRequest
import com.pelnorex.wealth.prowealth.domain.bean.MessageListResponse
import io.reactivex.Flowable
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface MessageListService {

    @POST("userCenter/queryMessageList")
    @Headers("Access-Token:Token-Must")
    fun getMessageList(@Body request: MessageListRequest): Flowable<MessageListResponse>

    /**
     * This call returns only an EmptyResponse, so no updated list or unread count comes back from
     * it.
     */
    @POST("userCenter/messageReadByType")
    @Headers("Access-Token:Token-Must")
    fun oneKeyRead(@Body request: Map<String, String>): Flowable<EmptyResponse>
}
