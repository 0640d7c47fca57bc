/*
 * Registers a user, then loads that user's info before telling the view it succeeded. Both
 * requests run in order inside one flatMap chain wrapped by wrapFlowable. A failure in either one
 * reaches onThrowable, so the view gets onRegisterFailure even if the register call itself
 * succeeded.
 */
package com.pelnorex.wealth.prowealth.presenter

import com.pelnorex.wealth.prowealth.domain.bean.EmptyResponse
import com.pelnorex.wealth.prowealth.domain.repository.RegisterRepository
import com.pelnorex.wealth.prowealth.domain.repository.UserRepository
import com.pelnorex.wealth.prowealth.domain.subscriber.HttpDisposableSubscriber
import com.pelnorex.wealth.prowealth.view.IRegisterView

class RegisterPresenter : ProBasePresenter<IRegisterView>() {

    private val registerRepository = RegisterRepository()

    private val userRepository = UserRepository()

    /**
     * The repository takes the password before the SMS code, which is the reverse of this method's
     * parameter order.
     */
    fun register(mobile: String, smsVerifyCode: String, userPwd: String, invitationCode: String? = null) {
        // After registering, fetch the user info and pass the register response on
        wrapFlowable(registerRepository.register(mobile, userPwd, smsVerifyCode, invitationCode)
                .flatMap { empty ->
                    userRepository.getUserInfo().map {
                        // The user info result is dropped here, so the subscriber stays typed to
                        // EmptyResponse.
                        empty
                    }
                })
                .subscribeWith(object : HttpDisposableSubscriber<EmptyResponse>(view) {
                    override fun onSuccess(response: EmptyResponse) {
                        view?.onRegisterSuccess()
                    }

                    override fun onThrowable(t: Throwable?) {
                        super.onThrowable(t)
                        view?.onRegisterFailure()
                    }
                })
    }

}
