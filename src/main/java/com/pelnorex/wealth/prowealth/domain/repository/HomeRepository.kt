/*
 * Fetches home screen data, first loading user info when a logged-in user has none cached in
 * Warehouse. Both branches are mapped to EmptyResponse so that flatMap can chain the home request
 * after either one.
 */
package com.pelnorex.wealth.prowealth.domain.repository

import com.pelnorex.wealth.prowealth.consts.Warehouse
import com.pelnorex.wealth.prowealth.domain.bean.EmptyResponse
import com.pelnorex.wealth.prowealth.domain.bean.HomeResponse
import com.pelnorex.wealth.prowealth.domain.bean.ProChannel
import com.pelnorex.wealth.prowealth.domain.managerment.UserMgt
import com.pelnorex.wealth.prowealth.domain.service.HomeService

import io.reactivex.Flowable

class HomeRepository : ProBaseRepository() {

    private val homeService: HomeService = getService(HomeService::class.java)

    fun getHomeInfo(): Flowable<HomeResponse> {
        // Load the user info first when logged in but not cached yet
        val source: Flowable<EmptyResponse> =
            if (UserMgt.instance.isLogin() && null == Warehouse.userInfo) {
                UserRepository().getUserInfo().map { EmptyResponse() }
            } else {
                Flowable.just(EmptyResponse())
            }
        // Runs only after the upstream emits. If getUserInfo fails, the error passes straight
        // through and the home request is never sent.
        return source.flatMap {
            val request = mapOf("channel" to ProChannel.Android.channel)
            homeService.getHomeInfo(request)
        }
    }

}
