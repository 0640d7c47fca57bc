/*
 * Shows messages with title, formatted creation time and content. The enabled state of the title
 * and content marks unread ones. Tapping an unread message marks it read, redraws its row and then
 * routes to the MessageDetails screen with the message's type name and id; a tap on an already
 * read message only routes.
 */
package com.pelnorex.wealth.prowealth.adapter

import android.content.Context
import android.view.View

import com.evdevik.android.router.Router
import com.evdevik.android.ui.core.adapter.BaseRecyclerViewAdapter
import com.mirovel.prolinkwealth.R
import com.pelnorex.wealth.prowealth.domain.bean.MessageItem
import com.pelnorex.wealth.prowealth.util.FormatUtil

class MessageListAdapter(
        context: Context,
        data: MutableList<MessageItem>?
) : BaseRecyclerViewAdapter<MessageItem>(context, data) {

    init {
        this.setOnClickListener(object : BaseRecyclerViewAdapter.OnClickListener {
            override fun onClickItem(view: View?, position: Int) {
                val item = dataList[position]
                // Only unread items are marked and rebound, so later taps on the same message skip
                // the redraw and only navigate.
                if (!item.isRead) {
                    item.read()
                    notifyItemChanged(position)
                }

                Router.start().setContext(context)
                        .setRoute("CommonActivity", "MessageDetails")
                        .putString("messageType", item.type.name)
                        .putInt("messageId", item.id)
                        .navigation()

            }
        });
    }

    override fun provideItemLayoutId(viewType: Int): Int {
        return com.pelnorex.wealth.prowealth.R.layout.item_message_list
    }

    override fun fillItemView(holder: RecyclerViewHolder, position: Int) {
        val item = dataList[position]
        holder.setText(R.id.tvTitle, item.messageTitle)
        // createTime goes through FormatUtil.formatDateZone with a full date-and-time pattern.
        holder.setText(R.id.tvTime, FormatUtil.formatDateZone(item.createTime, "yyyy-MM-dd HH:mm:ss"))
        holder.setText(R.id.tvContent, item.messageContent)

        // Enabled tracks unread: read messages render title and content disabled, so the layout
        // can style the two states differently.
        holder.findView<View>(R.id.tvTitle).isEnabled = !item.isRead
        holder.findView<View>(R.id.tvContent).isEnabled = !item.isRead

    }

}
