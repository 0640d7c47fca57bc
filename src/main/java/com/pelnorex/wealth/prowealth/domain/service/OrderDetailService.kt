/*
 * Declares two Token-Must Retrofit calls that each take a string map: order/orderdetail emits an
 * OrderDetailResponse, and order/cancel emits only an EmptyResponse.
 */
package com.pelnorex.wealth.prowealth.domain.service

import com.pelnorex.wealth.prowealth.domain.bean.EmptyResponse
import com.pelnorex.wealth.prowealth.domain.bean.OrderDetailResponse
import io.reactivex.Flowable
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface OrderDetailService {

    @POST("order/orderdetail")
    @Headers("Access-Token:Token-Must")
    fun getOrderDetail(@Body request: Map<String, String>): Flowable<OrderDetailResponse>

    /**
     * No updated order comes back from this call, so reread the order through getOrderDetail.
     */
    @POST("order/cancel")
    @Headers("Access-Token:Token-Must")
    fun cancelOrder(@Body request: Map<String, String>): Flowable<EmptyResponse>
}
