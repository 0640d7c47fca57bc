/*
 * Fetches pages of the compact list, either unsorted or sorted by product name or by creation
 * time.
 */
package com.pelnorex.wealth.prowealth.domain.repository

import com.google.gson.Gson
import com.pelnorex.wealth.prowealth.domain.bean.CompactListResponse
import com.pelnorex.wealth.prowealth.domain.service.CompactListService
import io.reactivex.Flowable

class CompactListRepository : ProBaseRepository() {
	private val compactListService = getService(CompactListService::class.java)

	/**
	 * Sends pageIndex and pageSize as a map, and pageSize defaults to 10.
	 */
	fun getOrderList(pageIndex: Int, pageSize: Int = 10): Flowable<CompactListResponse> {
		return compactListService.getCompactList(mapOf(Pair("pageIndex", pageIndex), Pair("pageSize", pageSize)))
	}

	/**
	 * The sorted variants call a different endpoint and pass the map serialized to a JSON string.
	 * For example, page 2 becomes
	 * {"pageIndex":2,"pageSize":10,"orderColumn":"productName","orderType":"asc"}.
	 */
	fun getOrderListSortByName(pageIndex: Int, pageSize: Int = 10, sort: String = "asc"): Flowable<CompactListResponse> {
		return compactListService.getCompactListSort(Gson().toJson(mapOf(Pair("pageIndex", pageIndex),
				Pair("pageSize", pageSize), Pair("orderColumn", "productName"), Pair("orderType", sort))))
	}

	/**
	 * Works like the name sort, but orders on "createTime" and is descending by default.
	 */
	fun getOrderListSortByTime(pageIndex: Int, pageSize: Int = 10, sort: String = "desc"): Flowable<CompactListResponse> {
		return compactListService.getCompactListSort(Gson().toJson(mapOf(Pair("pageIndex", pageIndex),
				Pair("pageSize", pageSize), Pair("orderColumn", "createTime"), Pair("orderType", sort))))
	}
}
