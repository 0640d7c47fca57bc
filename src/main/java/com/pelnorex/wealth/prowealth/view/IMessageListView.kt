/*
 * View callbacks for one page of messages, a failed load, and a successful one-key read.
 */
package com.pelnorex.wealth.prowealth.view

import com.pelnorex.wealth.prowealth.domain.bean.MessageItem
import com.pelnorex.wealth.prowealth.domain.bean.PageData

interface IMessageListView : IProBaseView {
    fun displayMessageList(response: PageData<MessageItem>)
    fun onGetMessageListFailure()
    fun onOneKeyReadSuccess()
}
