/*
 * Calls the logout service, then clears local login state through UserMgt.
 */
package com.pelnorex.wealth.prowealth.domain.repository

import com.pelnorex.wealth.prowealth.domain.bean.EmptyResponse
import com.pelnorex.wealth.prowealth.domain.managerment.UserMgt
import com.pelnorex.wealth.prowealth.domain.service.LogoutService

import io.reactivex.Flowable

class LogoutRepository : ProBaseRepository() {

    private val logoutService: LogoutService = getService(LogoutService::class.java)

    fun logout(): Flowable<EmptyResponse> {
        return logoutService.logout()
            .onErrorReturn { EmptyResponse() }
            .map {
                UserMgt.instance.logout()
                it
            }
    }
}
