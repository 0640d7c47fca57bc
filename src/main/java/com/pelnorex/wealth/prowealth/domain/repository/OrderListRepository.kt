/*
 * Builds a paged order-list request from a status and page index. One status filter is widened to
 * two before the request goes to the list service.
 */
package com.pelnorex.wealth.prowealth.domain.repository

import com.pelnorex.wealth.prowealth.domain.bean.OrderListRequest
import com.pelnorex.wealth.prowealth.domain.bean.OrderListResponse
import com.pelnorex.wealth.prowealth.domain.bean.OrderState
import com.pelnorex.wealth.prowealth.domain.service.OrderListService

import io.reactivex.Flowable

class OrderListRepository : ProBaseRepository() {
    private val orderListService = getService(OrderListService::class.java)

    /**
     * For example, if orderStatus equals the BDZ key, the request carries the BDZ and BDCG keys
     * joined by a single comma with no space. Any other status passes through unchanged.
     */
    fun getOrderList(orderStatus: String, pageIndex: Int): Flowable<OrderListResponse> {
        // Querying BDZ also includes orders in state BDCG
        val request = OrderListRequest(
            orderStatus = if (orderStatus == OrderState.BDZ.key)
                "${OrderState.BDZ.key},${OrderState.BDCG.key}"
                    else orderStatus,
            pageIndex = pageIndex
        )
        return orderListService.getOrderList(request)
    }
}
