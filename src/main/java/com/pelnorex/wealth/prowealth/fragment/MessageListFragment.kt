/*
 * Shows one category of messages (order, product or system) in a pull-to-refresh list backed by a
 * presenter built for that category. The category comes from the "messageType" argument. It
 * decides the title and whether the mark-all-read control is shown. The initial reload,
 * pull-to-refresh and load-more all go through the presenter, which reports back through
 * displayMessageList or onGetMessageListFailure; both end the refresh spinner. A successful
 * mark-all-read comes back through onOneKeyReadSuccess, which updates the items the adapter
 * already holds instead of fetching again.
 */
package com.pelnorex.wealth.prowealth.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.evdevik.android.refresh.simple.OnSimpleRefreshListener
import com.evdevik.android.refresh.simple.SimpleRefreshView
import com.evdevik.android.ui.core.BasePresenter
import com.evdevik.android.ui.core.IBaseView
import com.pelnorex.wealth.prowealth.R
import com.pelnorex.wealth.prowealth.adapter.MessageListAdapter
import com.pelnorex.wealth.prowealth.domain.bean.MessageItem
import com.pelnorex.wealth.prowealth.domain.bean.PageData
import com.pelnorex.wealth.prowealth.presenter.MessageListPresenter
import com.pelnorex.wealth.prowealth.view.IMessageListView

class MessageListFragment : ProBaseFragment(), IMessageListView, OnSimpleRefreshListener {

    //消息列表presenter
    private var messageListPresenter: MessageListPresenter? = null

    //列表适配器
    private var messageListAdapter: MessageListAdapter? = null

    //消息类型
    private var messageType = com.pelnorex.wealth.prowealth.domain.bean.MessageType.Order

    /**
     * The presenter is only assigned in onCreate, so before that this array holds a single null
     * entry.
     */
    override fun getPresenters(): Array<BasePresenter<IBaseView>> {
        return arrayOf(messageListPresenter) as Array<BasePresenter<IBaseView>>
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The argument must be an exact enum constant name such as "Product"; valueOf throws for
        // any other string, while a missing argument or bundle falls back to "Order".
        val name = arguments?.getString("messageType") ?: messageType.name
        messageType = com.pelnorex.wealth.prowealth.domain.bean.MessageType.valueOf(name)
        messageListPresenter =
            MessageListPresenter(
                messageType
            )

        // context!! throws if the fragment is not attached yet; the adapter starts with no data
        // and is filled by displayMessageList.
        messageListAdapter = MessageListAdapter(
            context!!,
            null
        )
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        when (messageType) {
            com.pelnorex.wealth.prowealth.domain.bean.MessageType.Order -> view.findViewById<TextView>(
                R.id.tvTitle
            ).setText(
                R.string.text_order_message
            )
            com.pelnorex.wealth.prowealth.domain.bean.MessageType.Product -> view.findViewById<TextView>(
                R.id.tvTitle
            ).setText(
                R.string.text_product_dynamic
            )
            com.pelnorex.wealth.prowealth.domain.bean.MessageType.System -> view.findViewById<TextView>(
                R.id.tvTitle
            ).setText(
                R.string.text_sys_message
            )
        }

        // Only order messages offer marking all as read; for the other categories the control is
        // removed from the layout rather than left without a listener.
        if (messageType == com.pelnorex.wealth.prowealth.domain.bean.MessageType.Order) {
            view.findViewById<TextView>(R.id.tvReadAll).setOnClickListener(this)

        } else {
            view.findViewById<TextView>(R.id.tvReadAll).visibility = View.GONE
        }

        // The first load starts as soon as the view exists and passes true, while the
        // pull-to-refresh in onRefresh calls the same presenter method with its default argument.
        onReloading()
    }


    override fun onClick(v: View?) {
        super.onClick(v)
        when (v) {
            // The click is matched by identity against the control found in the current view, so a
            // click from any other view does nothing here.
            view?.findViewById<TextView>(R.id.tvReadAll) -> {
                messageListPresenter?.onKeyRead()
            }
        }
    }

    override fun onReloading() {
        super.onReloading()

        messageListPresenter?.refreshMessageList(true)

    }


    override fun onTargetViewInflated(targetView: View) {
        super.onTargetViewInflated(targetView)

        // The refresh view's callbacks land in onRefresh and onLoadMore below, and the adapter is
        // attached to its inner target list once that part of the layout is inflated.
        view!!.findViewById<SimpleRefreshView>(R.id.refreshView).setOnSimpleRefreshListener(
            this
        )
        view!!.findViewById<SimpleRefreshView>(
            R.id.refreshView
        ).targetView.adapter = messageListAdapter
    }


    override fun onTempViewInflated(tempView: View) {
        super.onTempViewInflated(tempView)

        // Fills the placeholder that is shown when there is nothing to list.
        tempView.findViewById<ImageView>(R.id.ivIcon).setImageResource(R.drawable.graph_no_message_1xxhdpi)
        tempView.findViewById<TextView>(R.id.tvMessage).setText(R.string.text_tips35)
    }


    /**
     * in [R.layout.fragment_message_list]
     */
    override fun getLayoutId(): Int {
        return R.layout.fragment_message_list
    }


    /**
     * [OnSimpleRefreshListener.onRefresh]
     */
    override fun onRefresh() {
        messageListPresenter?.refreshMessageList()
    }


    /**
     * [OnSimpleRefreshListener.onLoadMore]
     */
    override fun onLoadMore() {
        messageListPresenter?.loadMoreMessageList()
    }


    /**
     * in [IMessageListView]
     */
    override fun displayMessageList(response: PageData<MessageItem>) {
        // Replaces the adapter content with this page's rows and then ends the spinner. Load-more
        // stays enabled only while the response reports another page, so hasNext false on the last
        // page turns it off.
        messageListAdapter?.notifyDataSetChanged(response.rows)
        view!!.findViewById<SimpleRefreshView>(R.id.refreshView).refreshCompleted()
        view!!.findViewById<SimpleRefreshView>(R.id.refreshView).loadMoreEnabled = response.hasNext
    }

    override fun onGetMessageListFailure() {
        // On failure the list keeps its previous rows; the safe calls skip this when the view is
        // already gone.
        view?.findViewById<SimpleRefreshView>(R.id.refreshView)?.refreshCompleted()
    }

    override fun onOneKeyReadSuccess() {
        // Marks each item already loaded as read locally and redraws, so the list changes without
        // another fetch.
        messageListAdapter?.dataList?.forEach {
            it.read()
        }
        messageListAdapter?.notifyDataSetChanged()
    }
}
