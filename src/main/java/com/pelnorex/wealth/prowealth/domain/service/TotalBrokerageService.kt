/*
 * Declares two Token-Must Retrofit calls to the same order/brokeragelist path, both returning
 * TotalBrokerageResponse; they differ only in the type of the request body.
 */
package com.pelnorex.wealth.prowealth.domain.service

import com.pelnorex.wealth.prowealth.domain.bean.TotalBrokerageResponse
import io.reactivex.Flowable
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface TotalBrokerageService {

    @POST("order/brokeragelist")
    @Headers("Access-Token:Token-Must")
    fun getTotalBrokerageInfo(@Body request: Map<String, Int>): Flowable<TotalBrokerageResponse>

    /**
     * This variant takes the body as a ready-made String instead of a map of integer values.
     */
    @POST("order/brokeragelist")
    @Headers("Access-Token:Token-Must")
    fun getTotalBrokerageInfoSorted(@Body request: String): Flowable<TotalBrokerageResponse>
}
