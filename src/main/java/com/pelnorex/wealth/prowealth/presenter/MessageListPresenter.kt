/*
 * Pages through messages of one MessageType for an IMessageListView. Refresh and load-more both go
 * through getMessageList, which feeds pageData and then shows either an empty page or the list.
 * onKeyRead marks all messages of the type as read.
 */
package com.pelnorex.wealth.prowealth.presenter

import com.pelnorex.wealth.prowealth.R
import com.pelnorex.wealth.prowealth.domain.bean.EmptyResponse
import com.pelnorex.wealth.prowealth.domain.bean.MessageItem
import com.pelnorex.wealth.prowealth.domain.bean.MessageListResponse
import com.pelnorex.wealth.prowealth.domain.bean.MessageType
import com.pelnorex.wealth.prowealth.domain.bean.PageData
import com.pelnorex.wealth.prowealth.domain.repository.MessageListRepository
import com.pelnorex.wealth.prowealth.domain.subscriber.HttpDisposableSubscriber
import com.pelnorex.wealth.prowealth.view.IMessageListView

class MessageListPresenter(val type: MessageType) : ProBasePresenter<IMessageListView>() {

    private var messageListRepository = MessageListRepository()

    /**
     * Shared by refresh and load-more; its pageIndex and hasNext decide which page is requested
     * next.
     */
    private val pageData = PageData<MessageItem>()

    fun refreshMessageList(first: Boolean = false){
        if (first){
            // Unlike the other view calls here, this one is not null-safe, so a first refresh
            // needs an attached view.
            view.showLoadingPage()
        }
        getMessageList(1)
    }

    fun loadMoreMessageList(){
        if (pageData.hasNext){
            // Example: with pageIndex 2 and hasNext true, page 3 is requested.
            getMessageList(pageData.pageIndex + 1)
        } else {
            // With no further page, load-more falls back to reloading page 1 rather than doing
            // nothing.
            refreshMessageList()
        }
    }

    /**
     * pageSize defaults to 10 and both callers rely on that default.
     */
    private fun getMessageList(pageIndex: Int, pageSize: Int = 10){
        wrapFlowable(messageListRepository.getMessageList(type, pageIndex, pageSize))
                .subscribeWith(object : HttpDisposableSubscriber<MessageListResponse>(view){

                    override fun onSuccess(response: MessageListResponse) {
                        pageData.updateData(response.messages)
                        // Emptiness is checked on pageData.rows after the update, not on the
                        // response itself.
                        if (pageData.rows.isEmpty()){
                            view?.showTempPage(R.layout.magical_layout_temp_page)
                        } else {
                            view?.showTargetPage()
                            view?.displayMessageList(pageData)
                        }
                    }

                    override fun onThrowable(t: Throwable?) {
                        // super is called first so the base subscriber's error handling still
                        // runs. The view is then told so it can react to the failed load.
                        super.onThrowable(t)
                        view?.onGetMessageListFailure()
                    }
                })
    }

    fun onKeyRead(){
        view?.showProgress()
        wrapFlowable(messageListRepository.oneKeyRead(type))
                .subscribeWith(object : HttpDisposableSubscriber<EmptyResponse>(view){

                    override fun onSuccess(response: EmptyResponse) {
                        view?.onOneKeyReadSuccess()
                    }
                })
    }
}
