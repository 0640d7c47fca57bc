/*
 * Loads the user's collection list one page at a time.
 */
package com.pelnorex.wealth.prowealth.domain.repository

import com.pelnorex.wealth.prowealth.domain.bean.CollectionListResponse
import com.pelnorex.wealth.prowealth.domain.service.FavoriteListService
import io.reactivex.Flowable

class FavoriteListRepository : ProBaseRepository() {
    private val favoriteListService = getService(FavoriteListService::class.java)

    /**
     * pageIndex and pageSize are sent as map entries, and pageSize defaults to 10. For example,
     * asking for page 3 sends pageIndex 3 and pageSize 10.
     */
    fun getFavoriteList(pageIndex: Int, pageSize: Int = 10): Flowable<CollectionListResponse> {
        return favoriteListService.getFavoriteList(
            mapOf(
                Pair("pageIndex", pageIndex),
                Pair("pageSize", pageSize)
            )
        )
    }
}
