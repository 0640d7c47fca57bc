/*
 * Loads brokerage totals either unsorted, or sorted by product name or settle time. The sorted
 * variants turn their parameters into a JSON string with Gson before calling the service.
 */
package com.pelnorex.wealth.prowealth.domain.repository

import com.google.gson.Gson
import com.pelnorex.wealth.prowealth.domain.bean.TotalBrokerageResponse
import com.pelnorex.wealth.prowealth.domain.service.TotalBrokerageService

import io.reactivex.Flowable

class TotalBrokerageRepository : ProBaseRepository() {
    private val totalBrokerageService = getService(TotalBrokerageService::class.java)

    /**
     * Always asks for page 1 with size 1000, so later rows are not requested.
     */
    fun getTotalBrokerageInfo(): Flowable<TotalBrokerageResponse> = totalBrokerageService.getTotalBrokerageInfo(mapOf(
        "pageIndex" to 1,
        "pageSize" to 1000
    ))

    fun getTotalBrokerageInfoSortedByName(sort: String = "asc"): Flowable<TotalBrokerageResponse> {
        val params = mapOf(
            "orderColumn" to "productName",
            "orderType" to sort,
            "pageSize" to 1000
        )
        // With the default sort this sends
        // {"orderColumn":"productName","orderType":"asc","pageSize":1000}. No pageIndex is
        // included, and sort is passed through without checking.
        return totalBrokerageService.getTotalBrokerageInfoSorted(
            Gson().toJson(
                params
            )
        )
    }

    /**
     * Defaults to descending order, unlike the name sort's ascending default.
     */
    fun getTotalBrokerageInfoSortedByTime(sort: String = "desc"): Flowable<TotalBrokerageResponse> {
        val params = mapOf(
            "orderColumn" to "brokerageSettleTime",
            "orderType" to sort,
            "pageSize" to 1000
        )
        return totalBrokerageService.getTotalBrokerageInfoSorted(
            Gson().toJson(
                params
            )
        )
    }
}
