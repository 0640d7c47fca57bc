/*
 * Declares a Retrofit call that posts a string map to order/pxjl with the Token-Must header and
 * emits a TradeProfitHistoryResponse.
 */
package com.pelnorex.wealth.prowealth.domain.service

import com.pelnorex.wealth.prowealth.domain.bean.TradeProfitHistoryResponse
import io.reactivex.Flowable
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface TradeProfitHistoryService {

    @POST("order/pxjl")
    @Headers("Access-Token:Token-Must")
    fun getTradeProfitHistory(@Body request: Map<String, String>): Flowable<TradeProfitHistoryResponse>
}
