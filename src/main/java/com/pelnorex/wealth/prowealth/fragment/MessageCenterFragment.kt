/*
 * Lists three message categories and opens the shared message list route for whichever one is
 * tapped, passing the MessageType enum name as messageType. The unread count is fetched again on
 * every resume, so the dot reflects messages read in the list after the user comes back.
 * displayMessageUnreadCount toggles only the order category's dot.
 */
package com.pelnorex.wealth.prowealth.fragment

import android.os.Bundle
import android.view.View

import com.evdevik.android.router.Router
import com.pelnorex.wealth.prowealth.R
import com.pelnorex.wealth.prowealth.domain.bean.MessageType
import com.pelnorex.wealth.prowealth.presenter.MessageUnreadCountPresenter
import com.pelnorex.wealth.prowealth.view.IMessageUnreadCountView
import kotlinx.android.synthetic.main.fragment_message_center.*

class MessageCenterFragment : ProBaseFragment(), IMessageUnreadCountView {
    // Builds the array from the field when it is called, so it holds null until onCreate runs.
    override fun getPresenters() = arrayOf(messageUnreadCountPresenter)

    private var messageUnreadCountPresenter: MessageUnreadCountPresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        messageUnreadCountPresenter = MessageUnreadCountPresenter()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The fragment listens to all three rows, and onClick tells them apart by comparing the
        // view itself.
        clOrderMessage.setOnClickListener(this)
        clProductMessage.setOnClickListener(this)
        clSystemMessage.setOnClickListener(this)
    }

    override fun onResume() {
        super.onResume()
        // Runs each time the screen resumes, not only on first display.
        messageUnreadCountPresenter?.getUnreadCount()
    }

    override fun onClick(view: View?) {
        super.onClick(view)

        when (view) {
            clOrderMessage -> {
                /**
                 * 订单信息
                 */
                Router.start().setContext(context).setRoute("CommonActivity", "MessageList")
                    .putString("messageType", MessageType.Order.name)
                    .navigation()
            }
            clProductMessage -> {
                /**
                 * 产品动态
                 */
                Router.start().setContext(context).setRoute("CommonActivity", "MessageList")
                    .putString("messageType", MessageType.Product.name)
                    .navigation()
            }
            clSystemMessage -> {
                /**
                 * 系统消息
                 */
                Router.start().setContext(context).setRoute("CommonActivity", "MessageList")
                    .putString("messageType", MessageType.System.name)
                    .navigation()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_message_center
    }

    // Any count above zero shows the order dot; zero or below hides it with GONE, which also gives
    // up its layout space.
    override fun displayMessageUnreadCount(count: Int) {
        ivOrderMessageDot.visibility = if (count > 0) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }
}
