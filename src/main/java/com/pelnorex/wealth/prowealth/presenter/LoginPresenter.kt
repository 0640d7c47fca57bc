/*
 * Chains a login request with a user-info request into one Flowable, so the ILoginView gets
 * progress, then a login-state broadcast and a success callback only after both requests have
 * finished.
 */
package com.pelnorex.wealth.prowealth.presenter

import android.content.Intent

import com.pelnorex.wealth.prowealth.domain.bean.EmptyResponse
import com.pelnorex.wealth.prowealth.domain.repository.LoginRepository
import com.pelnorex.wealth.prowealth.domain.repository.UserRepository
import com.pelnorex.wealth.prowealth.domain.subscriber.HttpDisposableSubscriber
import com.pelnorex.wealth.prowealth.view.ILoginView

class LoginPresenter : ProBasePresenter<ILoginView>() {

    private val loginRepository = LoginRepository()
    private val userRepository = UserRepository()

    /**
     * The view's showProgress is called before the request is built, and the shared subscriber is
     * handed the view. Because of the flatMap, a failure in either request skips onSuccess.
     */
    fun login(inputMobile: String, mobile: String, userPwd: String) {
        view?.showProgress()
        // Fetch the user info after logging in, but pass the login response on
        wrapFlowable(loginRepository.login(inputMobile, mobile, userPwd).flatMap { empty ->
            userRepository.getUserInfo().map {
                empty
            }
        }).subscribeWith(object : HttpDisposableSubscriber<EmptyResponse>(view) {

            override fun onSuccess(response: EmptyResponse) {
                // The broadcast is sent before onLoginSuccess; with no view attached, neither the
                // broadcast nor the callback happens.
                view?.fragmentContext?.sendBroadcast(Intent("action_refresh_login_state"))
                view?.onLoginSuccess()
            }
        })
    }
}
