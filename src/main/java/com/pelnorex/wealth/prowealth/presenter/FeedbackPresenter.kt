/*
 * Sends the user's feedback text through the feedback repository and tells the view when the
 * request succeeds.
 */
package com.pelnorex.wealth.prowealth.presenter

import com.pelnorex.wealth.prowealth.domain.bean.EmptyResponse
import com.pelnorex.wealth.prowealth.domain.repository.FeedbackRepository
import com.pelnorex.wealth.prowealth.domain.subscriber.HttpDisposableSubscriber
import com.pelnorex.wealth.prowealth.view.IFeedbackView

class FeedbackPresenter : ProBasePresenter<IFeedbackView>() {

    private val feedbackRepository = FeedbackRepository()

    fun feedback(content: String) {
        // Progress is shown before the request starts.
        view?.showProgress()
        wrapFlowable(feedbackRepository.feedback(content))
            .subscribeWith(object : HttpDisposableSubscriber<EmptyResponse>(view) {
                override fun onSuccess(response: EmptyResponse) {
                    // The empty response carries no data, so success is the only signal passed on.
                    view?.onFeedbackSuccess()
                }
            })
    }

}
