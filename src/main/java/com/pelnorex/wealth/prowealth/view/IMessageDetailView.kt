/*
 * View callback that receives a message's detail response for display.
 */
package com.pelnorex.wealth.prowealth.view

import com.pelnorex.wealth.prowealth.domain.bean.MessageDetailResponse

interface IMessageDetailView : IProBaseView {
    fun displayMessageDetail(response: MessageDetailResponse)
}
