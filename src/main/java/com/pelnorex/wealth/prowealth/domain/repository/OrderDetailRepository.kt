/*
 * Wraps the order detail service. Both calls send a one-entry map keyed by "orderNo" and return
 * the service's Flowable unchanged.
 */
package com.pelnorex.wealth.prowealth.domain.repository

import com.pelnorex.wealth.prowealth.domain.bean.EmptyResponse
import com.pelnorex.wealth.prowealth.domain.bean.OrderDetailResponse
import com.pelnorex.wealth.prowealth.domain.service.OrderDetailService

import io.reactivex.Flowable

class OrderDetailRepository : ProBaseRepository() {
    /**
     * Built once, during construction, using the base class's URL and interceptors.
     */
    private val orderDetailsService = getService(OrderDetailService::class.java)

    fun getOrderDetail(orderNo: String): Flowable<OrderDetailResponse> =
        orderDetailsService.getOrderDetail(mapOf("orderNo" to orderNo))

    fun cancelOrder(orderNo: String): Flowable<EmptyResponse> =
        orderDetailsService.cancelOrder(mapOf("orderNo" to orderNo))

}
