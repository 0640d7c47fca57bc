/*
 * Uses the same request shape as FindHomeRepository, but sends it to FindListService and gets a
 * FindListResponse back. For example, page 1 of type 2 at the default size sends pageIndex 1,
 * pageSize 10 and journalismType 2.
 */
package com.pelnorex.wealth.prowealth.domain.repository

import com.pelnorex.wealth.prowealth.domain.bean.FindListRequest
import com.pelnorex.wealth.prowealth.domain.bean.FindListResponse
import com.pelnorex.wealth.prowealth.domain.service.FindListService
import io.reactivex.Flowable

class FindListRepository : ProBaseRepository() {
    private val findService = getService(FindListService::class.java)

    fun getFindList(journalismType: Int, pageIndex: Int, pageSize: Int = 10): Flowable<FindListResponse> {
        return findService.getFindList(FindListRequest(pageIndex = pageIndex, pageSize = pageSize, journalismType = journalismType))
    }
}
