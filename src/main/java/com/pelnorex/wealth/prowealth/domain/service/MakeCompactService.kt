/*
 * Declares a Retrofit call that posts a MakeCompactRequest to order/apply with the Token-Must
 * header; the configured converter serializes the request, and the call yields an EmptyResponse.
 */
package com.pelnorex.wealth.prowealth.domain.service

import com.pelnorex.wealth.prowealth.domain.bean.EmptyResponse
import com.pelnorex.wealth.prowealth.domain.bean.MakeCompactRequest
import io.reactivex.Flowable
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface MakeCompactService {

    @POST("order/apply")
    @Headers("Access-Token:Token-Must")
    fun makeCompact(@Body request: MakeCompactRequest): Flowable<EmptyResponse>
}
