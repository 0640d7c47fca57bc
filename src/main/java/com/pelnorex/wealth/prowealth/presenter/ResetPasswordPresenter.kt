/*
 * Sends a password reset for a mobile number with its SMS code and the new password, showing
 * progress first and calling onResetPasswordSuccess when it succeeds. Only onSuccess is
 * overridden, so errors go to the HttpDisposableSubscriber's base handling with the view.
 */
package com.pelnorex.wealth.prowealth.presenter

import com.pelnorex.wealth.prowealth.domain.bean.EmptyResponse
import com.pelnorex.wealth.prowealth.domain.repository.ResetPasswordRepository
import com.pelnorex.wealth.prowealth.domain.subscriber.HttpDisposableSubscriber
import com.pelnorex.wealth.prowealth.view.IResetPasswordView

class ResetPasswordPresenter : ProBasePresenter<IResetPasswordView>() {

    private val resetPasswordRepository = ResetPasswordRepository()

    fun resetPassword(mobile: String, smsVerifyCode: String, newPasswd: String) {
        view?.showProgress()
        wrapFlowable(resetPasswordRepository.resetPassword(mobile, smsVerifyCode, newPasswd))
                .subscribeWith(object : HttpDisposableSubscriber<EmptyResponse>(view) {
                    override fun onSuccess(response: EmptyResponse) {
                        view?.onResetPasswordSuccess()
                    }
                })
    }
}
