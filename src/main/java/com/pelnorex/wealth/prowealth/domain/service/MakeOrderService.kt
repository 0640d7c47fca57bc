/*
 * Declares a multipart Retrofit POST to order/confirm with the Token-Must header; each
 * MultipartBody.Part in the list becomes one part of the request body.
 */
package com.pelnorex.wealth.prowealth.domain.service

import com.pelnorex.wealth.prowealth.domain.bean.EmptyResponse
import io.reactivex.Flowable
import okhttp3.MultipartBody
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface MakeOrderService {

    @Multipart
    @POST("order/confirm")
    @Headers("Access-Token:Token-Must")
    fun makeOrder(@Part request: List<MultipartBody.Part>): Flowable<EmptyResponse>
}
