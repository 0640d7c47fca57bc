/*
 * Fetches the profit history of one order, sending only its order number to the service.
 */
package com.pelnorex.wealth.prowealth.domain.repository

import com.pelnorex.wealth.prowealth.domain.bean.TradeProfitHistoryResponse
import com.pelnorex.wealth.prowealth.domain.service.TradeProfitHistoryService

import io.reactivex.Flowable

class TradeProfitHistoryRepository : ProBaseRepository() {
    private val tradeProfitHistoryService = getService(TradeProfitHistoryService::class.java)

    /**
     * The map has a single entry, so no paging parameters go with this request.
     */
    fun getTradeProfitHistory(orderNo: String): Flowable<TradeProfitHistoryResponse> =
        tradeProfitHistoryService.getTradeProfitHistory(mapOf(
            "orderNo" to orderNo
        ))
}
