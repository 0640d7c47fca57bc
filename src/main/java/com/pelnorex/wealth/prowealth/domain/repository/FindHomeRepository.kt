/*
 * Requests one page of the find home list for a journalismType, with pageSize defaulting to 10.
 * The FindListRequest is built with named arguments so the three integers cannot be swapped. It
 * shares the request type with FindListRepository but calls FindHomeService.
 */
package com.pelnorex.wealth.prowealth.domain.repository

import com.pelnorex.wealth.prowealth.domain.bean.FindHomeResponse
import com.pelnorex.wealth.prowealth.domain.bean.FindListRequest
import com.pelnorex.wealth.prowealth.domain.service.FindHomeService
import io.reactivex.Flowable

class FindHomeRepository : ProBaseRepository() {
    private val findHomeService = getService(FindHomeService::class.java)

    fun getFindHomeList(journalismType: Int, pageIndex: Int, pageSize: Int = 10): Flowable<FindHomeResponse> {
        return findHomeService.getFindHomeList(
                FindListRequest(pageIndex = pageIndex, pageSize = pageSize, journalismType = journalismType)
        )
    }
}
