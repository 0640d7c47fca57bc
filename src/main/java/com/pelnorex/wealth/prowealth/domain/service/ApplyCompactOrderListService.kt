/*
 * Loads the contract-application order list by posting a Map<String,Int> body with the
 * Access-Token header. The caller chooses the map's keys.
 */
package com.pelnorex.wealth.prowealth.domain.service

import com.pelnorex.wealth.prowealth.domain.bean.ApplyCompactOrderListResponse

import io.reactivex.Flowable

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface ApplyCompactOrderListService {

    @Headers("Access-Token:Token-Must")
    @POST("order/applyContractOrders")
    fun getOrderList(@Body jsonRequest : Map<String,Int>) : Flowable<ApplyCompactOrderListResponse>
}
