/*
 * Submits an identity check made of a name, an ID number and the path of a card photo, and hands
 * the UserInfoResponse returned on success to the view.
 */
package com.pelnorex.wealth.prowealth.presenter

import com.pelnorex.wealth.prowealth.domain.bean.UserInfoResponse
import com.pelnorex.wealth.prowealth.domain.repository.VerifyRepository
import com.pelnorex.wealth.prowealth.domain.subscriber.HttpDisposableSubscriber
import com.pelnorex.wealth.prowealth.view.IVerifyView

class VerifyPresenter : ProBasePresenter<IVerifyView>() {

    private val verifyRepository = VerifyRepository()

    fun verify(name: String, idNumber: String, shotCardPath: String) {

        // Progress is shown before sending; failures get no override here, so only
        // HttpDisposableSubscriber handles them.
        view?.showProgress()
        verifyRepository.verify(name, idNumber, shotCardPath).wrapFlowable().subscribeWith(object : HttpDisposableSubscriber<UserInfoResponse>(view) {
            override fun onSuccess(response: UserInfoResponse) {
                view?.onVerifySuccess(response)
            }
        })
    }
}
