/*
 * Asks the server about app updates by sending the installed version under the key
 * "currentVersion".
 */
package com.pelnorex.wealth.prowealth.domain.repository

import com.pelnorex.wealth.prowealth.ProWealthApplication
import com.pelnorex.wealth.prowealth.domain.bean.AppVersionResponse
import com.pelnorex.wealth.prowealth.domain.service.CheckAppVersionService
import com.pelnorex.wealth.prowealth.util.Common
import io.reactivex.Flowable

class CheckAppVersionRepository : ProBaseRepository() {
    private val checkAppVersionService = getService(CheckAppVersionService::class.java)
    /**
     * The version is read once, when the repository is built, from ProWealthApplication.app, so
     * that object must already be set. Every later call reuses the same value.
     */
    private val currentVersion = Common.getVersion(ProWealthApplication.app)

    fun checkVersion(): Flowable<AppVersionResponse> {
        return checkAppVersionService.checkAppVersion(mapOf(Pair("currentVersion", currentVersion)))
    }
}
