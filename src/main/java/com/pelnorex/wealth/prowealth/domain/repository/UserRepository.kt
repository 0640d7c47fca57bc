/*
 * Serves the signed-in user's profile as a Flowable. It returns the in-memory copy in Warehouse
 * when one exists, and otherwise calls UserService. On a fetch, the map step stores the user id in
 * UserMgt, a DBUser row in ProDB and the response in Warehouse before passing it on, so a later
 * call without force gets the cached copy.
 */
package com.pelnorex.wealth.prowealth.domain.repository

import com.pelnorex.wealth.prowealth.consts.Warehouse
import com.pelnorex.wealth.prowealth.domain.bean.DBUser
import com.pelnorex.wealth.prowealth.domain.bean.UserInfoResponse
import com.pelnorex.wealth.prowealth.domain.http.exception.EmptyException
import com.pelnorex.wealth.prowealth.domain.managerment.UserMgt
import com.pelnorex.wealth.prowealth.domain.service.UserService
import com.pelnorex.wealth.prowealth.util.ProDB

import io.reactivex.Flowable

class UserRepository : ProBaseRepository() {

    private val userService: UserService = getService(UserService::class.java)

    // Returns the cached user info unless force is set; otherwise fetches and caches it when logged in
    fun getUserInfo(force : Boolean = false): Flowable<UserInfoResponse> {
        // The cache is checked before the login state, so a held profile is returned even when
        // logged out.
        return if (!force&&Warehouse.userInfo != null)
            Flowable.just(Warehouse.userInfo)
        else if (UserMgt.instance.isLogin()) {
            userService.getUserInfo().map {
                UserMgt.instance.saveUserId(it.ifaInfo.id)
                ProDB.getInstance().saveUser(DBUser(it.ifaInfo.id, it.ifaInfo.name,it.ifaInfo.mobile))
                Warehouse.userInfo = it
                it
            }
        } else Flowable.error(EmptyException())

    }
}
