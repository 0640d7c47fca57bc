/*
 * Requests app version information while showing progress, then passes the whole response to the
 * view's update dialog. No version comparison happens here, and failures go only to the base
 * subscriber handling.
 */
package com.pelnorex.wealth.prowealth.presenter

import com.pelnorex.wealth.prowealth.domain.bean.AppVersionResponse
import com.pelnorex.wealth.prowealth.domain.repository.CheckAppVersionRepository
import com.pelnorex.wealth.prowealth.domain.subscriber.HttpDisposableSubscriber
import com.pelnorex.wealth.prowealth.view.IAlertUpdateDialogView

class CheckAppVersionPresenter : ProBasePresenter<IAlertUpdateDialogView>() {

    private val checkAppVersionRepository = CheckAppVersionRepository()

    fun checkVersion() {
        view?.showProgress()
        wrapFlowable(checkAppVersionRepository.checkVersion())
                .subscribeWith(object : HttpDisposableSubscriber<AppVersionResponse>(view) {
                    override fun onSuccess(response: AppVersionResponse) {
                        view?.onAlertUpdateDialog(response)
                    }
                })
    }

}
