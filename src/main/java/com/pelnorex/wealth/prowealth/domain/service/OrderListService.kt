/*
 * Declares a Retrofit call that posts an OrderListRequest to order/orderlist with the Token-Must
 * header; the configured converter serializes the request, and the call emits an
 * OrderListResponse.
 */
package com.pelnorex.wealth.prowealth.domain.service

import com.pelnorex.wealth.prowealth.domain.bean.OrderListRequest
import com.pelnorex.wealth.prowealth.domain.bean.OrderListResponse
import io.reactivex.Flowable
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface OrderListService {

    @POST("order/orderlist")
    @Headers("Access-Token:Token-Must")
    fun getOrderList(@Body request: OrderListRequest): Flowable<OrderListResponse>
}
