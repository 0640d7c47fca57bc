/*
 * Forwards a prepared MakeCompactRequest unchanged to the service from getService, with no local
 * checks. The service's Flowable is returned directly, so its errors reach the caller as they are.
 */
package com.pelnorex.wealth.prowealth.domain.repository

import com.pelnorex.wealth.prowealth.domain.bean.EmptyResponse
import com.pelnorex.wealth.prowealth.domain.bean.MakeCompactRequest
import com.pelnorex.wealth.prowealth.domain.service.MakeCompactService

import io.reactivex.Flowable

class MakeCompactRepository : ProBaseRepository() {

    private val makeCompactService: MakeCompactService = getService(MakeCompactService::class.java)

    fun makeCompact(request: MakeCompactRequest): Flowable<EmptyResponse> {
        return makeCompactService.makeCompact(request)
    }
}
