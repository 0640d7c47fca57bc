/*
 * Requests one page of orders from ApplyCompactOrderListService, sending pageIndex and pageSize as
 * map entries. pageSize defaults to 10, and neither value is checked.
 */
package com.pelnorex.wealth.prowealth.domain.repository

import com.pelnorex.wealth.prowealth.domain.bean.ApplyCompactOrderListResponse
import com.pelnorex.wealth.prowealth.domain.service.ApplyCompactOrderListService
import io.reactivex.Flowable

/**
 * 签署协议列表
 */
class ApplyCompactOrderListRepository : ProBaseRepository() {

    private val applyCompactOrderListService = getService(ApplyCompactOrderListService::class.java)

    fun getOrderList(pageIndex: Int, pageSize: Int = 10): Flowable<ApplyCompactOrderListResponse> {
        return applyCompactOrderListService.getOrderList(mapOf("pageIndex" to pageIndex, "pageSize" to pageSize))
    }
}
