/*
 * Shows a single message. onCreate reads its type and id from arguments, onViewCreated sets the
 * heading from the type and asks the presenter for the message, and displayMessageDetail fills the
 * title, time and content when the response arrives.
 */
package com.pelnorex.wealth.prowealth.fragment

import android.os.Bundle
import android.view.View

import com.pelnorex.wealth.prowealth.R
import com.pelnorex.wealth.prowealth.domain.bean.MessageDetailResponse
import com.pelnorex.wealth.prowealth.domain.bean.MessageType
import com.pelnorex.wealth.prowealth.presenter.MessageDetailPresenter
import com.pelnorex.wealth.prowealth.util.FormatUtil
import com.pelnorex.wealth.prowealth.view.IMessageDetailView
import kotlinx.android.synthetic.main.fragment_message_details.*

class MessageDetailsFragment : ProBaseFragment(), IMessageDetailView {
    private var messageType: MessageType = MessageType.Order
    private var messageId: Int = 0

    override fun getPresenters() = arrayOf(messageDetailPresenter)

    private var messageDetailPresenter: MessageDetailPresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // valueOf needs an exact enum constant name such as "Order" and throws
        // IllegalArgumentException for anything else; when there are no arguments the type stays
        // Order.
        messageType = MessageType.valueOf(arguments?.getString("messageType") ?: messageType.name)
        // Bundle.getInt returns 0 for a missing key, so the fallback applies only when there are
        // no arguments at all.
        messageId = arguments?.getInt("messageId") ?: messageId

        messageDetailPresenter = MessageDetailPresenter()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        when (messageType) {
            MessageType.Order -> tvTitle.setText(R.string.text_order_message)
            MessageType.Product -> tvTitle.setText(R.string.text_product_dynamic)
            MessageType.System -> tvTitle.setText(R.string.text_sys_message)
        }
        messageDetailPresenter?.getDetail(messageId)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_message_details
    }

    override fun displayMessageDetail(response: MessageDetailResponse) {
        tvMessageTitle.text = response.messages.messageTitle
        // createTime is rendered with the given pattern through FormatUtil.formatDateZone.
        tvTime.text = FormatUtil.formatDateZone(
            response.messages.createTime, "yyyy-MM-dd HH:mm:ss"
        )
        tvContent.text = response.messages.messageContent
    }
}
