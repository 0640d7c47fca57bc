/*
 * Loads the current user's profile and answers the view through displayUserInfo in both outcomes:
 * with the response on success, or with null after a failure.
 */
package com.pelnorex.wealth.prowealth.presenter

import com.pelnorex.wealth.prowealth.domain.bean.UserInfoResponse
import com.pelnorex.wealth.prowealth.domain.repository.UserRepository
import com.pelnorex.wealth.prowealth.domain.subscriber.HttpDisposableSubscriber
import com.pelnorex.wealth.prowealth.view.IUserInfoView

class UserInfoPresenter : ProBasePresenter<IUserInfoView>() {

    private val userRepository = UserRepository()

    /**
     * force is passed to the repository unchanged and defaults to false; no progress indicator is
     * shown for this load.
     */
    fun getUserInfo(force: Boolean = false) {

        userRepository.getUserInfo(force).wrapFlowable().subscribeWith(object : HttpDisposableSubscriber<UserInfoResponse>(view) {
            override fun onSuccess(response: UserInfoResponse) {
                view?.displayUserInfo(response)
            }

            // super runs first so the base subscriber's error handling still happens before the
            // view is told there is no data.
            override fun onThrowable(t: Throwable?) {
                super.onThrowable(t)
                view?.displayUserInfo(null)
            }
        })
    }
}
