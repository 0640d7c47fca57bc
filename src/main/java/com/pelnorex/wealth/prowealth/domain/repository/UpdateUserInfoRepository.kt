/*
 * Sends a user info update and, on success, stores the returned user info globally before passing
 * it on.
 */
package com.pelnorex.wealth.prowealth.domain.repository

import com.pelnorex.wealth.prowealth.consts.Warehouse
import com.pelnorex.wealth.prowealth.domain.bean.UpdateUserInfoRequest
import com.pelnorex.wealth.prowealth.domain.bean.UserInfoResponse
import com.pelnorex.wealth.prowealth.domain.service.UpdateUserInfoService

import io.reactivex.Flowable

class UpdateUserInfoRepository : ProBaseRepository() {
    private val updateUserInfoService = getService(UpdateUserInfoService::class.java)

    fun updateUserInfo(request: UpdateUserInfoRequest): Flowable<UserInfoResponse> {
        // The map runs on each emitted response, so Warehouse.userInfo is replaced before
        // downstream subscribers see it. On error, or if nobody subscribes, nothing is stored.
        return updateUserInfoService.updateUserInfo(request).map {
            Warehouse.userInfo = it
            it
        }
    }
}
