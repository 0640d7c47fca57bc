/*
 * Fetches the unread message count, broadcasts it to other receivers and passes it to an
 * IMessageUnreadCountView. No progress is shown, and error messages are turned off for this
 * request.
 */
package com.pelnorex.wealth.prowealth.presenter

import android.content.Intent

import com.pelnorex.wealth.prowealth.domain.repository.MessageUnreadCountRepository
import com.pelnorex.wealth.prowealth.domain.subscriber.HttpDisposableSubscriber
import com.pelnorex.wealth.prowealth.view.IMessageUnreadCountView

class MessageUnreadCountPresenter : ProBasePresenter<IMessageUnreadCountView>() {

    private val messageUnreadCountRepository = MessageUnreadCountRepository()

    fun getUnreadCount(){
        wrapFlowable(messageUnreadCountRepository.getUnreadCount())
                .subscribeWith(object : HttpDisposableSubscriber<Int>(view){

                    override fun onSuccess(response: Int) {
                        val intent = Intent("action_refresh_message_count")
                        // Receivers read the count as an Int under the "messageCount" extra on
                        // action_refresh_message_count.
                        intent.putExtra("messageCount", response)
                        view?.fragmentContext?.sendBroadcast(intent)
                        view?.displayMessageUnreadCount(response)
                    }

                    // Returning false opts this request out of the subscriber's error message, in
                    // keeping with its lack of a progress indicator.
                    override fun shouldShowErrorMessage(): Boolean {
                        return false
                    }
                })
    }
}
