/*
 * Fetches performance data from WorkbenchService only when UserMgt reports a login. Otherwise it
 * returns a Flowable that fails with EmptyException and makes no network call. Nothing is cached,
 * so each logged-in call goes to the service.
 */
package com.pelnorex.wealth.prowealth.domain.repository

import com.pelnorex.wealth.prowealth.domain.bean.PerformanceResponse
import com.pelnorex.wealth.prowealth.domain.http.exception.EmptyException
import com.pelnorex.wealth.prowealth.domain.managerment.UserMgt
import com.pelnorex.wealth.prowealth.domain.service.WorkbenchService

import io.reactivex.Flowable

class WorkbenchRepository : ProBaseRepository() {

    private val workbenchService : WorkbenchService = getService(WorkbenchService::class.java)

    fun getPerformance() : Flowable<PerformanceResponse>{
        return if (UserMgt.instance.isLogin()){
            workbenchService.getPerformance()
        }else Flowable.error(EmptyException())
    }
}
