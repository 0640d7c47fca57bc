/*
 * Loads one message by id and hands it to an IMessageDetailView, showing progress while the
 * request runs.
 */
package com.pelnorex.wealth.prowealth.presenter

import com.pelnorex.wealth.prowealth.domain.bean.MessageDetailResponse
import com.pelnorex.wealth.prowealth.domain.repository.MessageDetailRepository
import com.pelnorex.wealth.prowealth.domain.subscriber.HttpDisposableSubscriber
import com.pelnorex.wealth.prowealth.view.IMessageDetailView

class MessageDetailPresenter : ProBasePresenter<IMessageDetailView>() {

    private val messageDetailRepository = MessageDetailRepository()

    /**
     * The id goes to the repository unchanged. onSuccess is the only path that displays anything.
     */
    fun getDetail(id: Int){
        view?.showProgress()
        wrapFlowable(messageDetailRepository.getDetail(id))
                .subscribeWith(object : HttpDisposableSubscriber<MessageDetailResponse>(view){

                    override fun onSuccess(response: MessageDetailResponse) {
                        view?.displayMessageDetail(response)
                    }
                })
    }

}
