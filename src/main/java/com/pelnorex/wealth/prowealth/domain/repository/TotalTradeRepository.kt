/*
 * Loads trade totals unsorted, or sorted by product name or creation time. The sorted calls pass a
 * Gson-built JSON string rather than a map.
 */
package com.pelnorex.wealth.prowealth.domain.repository

import com.google.gson.Gson
import com.pelnorex.wealth.prowealth.domain.bean.TotalTradeResponse
import com.pelnorex.wealth.prowealth.domain.service.TotalTradeService

import io.reactivex.Flowable

class TotalTradeRepository : ProBaseRepository() {
    private val totalTradeService = getService(TotalTradeService::class.java)

    /**
     * Requests a single page of 1000 rows, so anything beyond that is left out.
     */
    fun getTotalTradeInfo(): Flowable<TotalTradeResponse> = totalTradeService.getTotalTradeInfo(mapOf(
        "pageIndex" to 1,
        "pageSize" to 1000
    ))

    /**
     * For "asc", Gson produces {"orderColumn":"productName","orderType":"asc","pageSize":1000}.
     * The sort value is not validated, and no page index is sent.
     */
    fun getTotalTradeInfoSortedByName(sort: String = "asc"): Flowable<TotalTradeResponse> {
        val params = mapOf(
            "orderColumn" to "productName",
            "orderType" to sort,
            "pageSize" to 1000
        )
        return totalTradeService.getTotalTradeInfoSorted(
            Gson().toJson(
                params
            )
        )
    }

    /**
     * Sorts on createTime, whereas the brokerage repository sorts on brokerageSettleTime.
     */
    fun getTotalTradeInfoSortedByTime(sort: String = "desc"): Flowable<TotalTradeResponse> {
        val params = mapOf(
            "orderColumn" to "createTime",
            "orderType" to sort,
            "pageSize" to 1000
        )
        return totalTradeService.getTotalTradeInfoSorted(
            Gson().toJson(
                params
            )
        )
    }
}
