/*
 * Declares two Token-Must Retrofit calls to workshop/tradeTotal, both returning
 * TotalTradeResponse; they differ only in the type of the request body.
 */
package com.pelnorex.wealth.prowealth.domain.service

import com.pelnorex.wealth.prowealth.domain.bean.TotalTradeResponse
import io.reactivex.Flowable
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface TotalTradeService {

    @POST("workshop/tradeTotal")
    @Headers("Access-Token:Token-Must")
    fun getTotalTradeInfo(@Body request: Map<String, Int>): Flowable<TotalTradeResponse>

    /**
     * This variant takes the body as a ready-made String, where getTotalTradeInfo takes a map of
     * integers.
     */
    @POST("workshop/tradeTotal")
    @Headers("Access-Token:Token-Must")
    fun getTotalTradeInfoSorted(@Body request: String): Flowable<TotalTradeResponse>
}
