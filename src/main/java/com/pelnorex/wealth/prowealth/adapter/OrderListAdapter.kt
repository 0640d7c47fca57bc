/*
 * Binds a list of Order objects into a RecyclerView and adds one footer row with a different
 * layout after the data. Data rows are view type 0 and the footer is type 1; the type is chosen by
 * comparing the position with the base adapter's data count, and only type-0 rows are filled and
 * enabled. The constructor's compact-list flag and the mutable isAll flag, together with the
 * order's status key, decide for each row whether the action panel clDbd is shown and which
 * buttons it holds. A row tap opens order details through the Router unless the compact-list flag
 * is set. A contract-button tap goes to whatever OnMakeCompactClickListener is set when the tap
 * happens.
 */
package com.pelnorex.wealth.prowealth.adapter

import android.content.Context
import android.view.View
import com.evdevik.android.router.Router
import com.evdevik.android.ui.core.adapter.BaseRecyclerViewAdapter
import com.pelnorex.wealth.prowealth.R
import com.pelnorex.wealth.prowealth.domain.bean.Order
import com.pelnorex.wealth.prowealth.domain.bean.OrderState
import com.pelnorex.wealth.prowealth.util.FormatUtil
import com.pelnorex.wealth.prowealth.util.ProUtil

class OrderListAdapter : BaseRecyclerViewAdapter<Order> {
    /**
     * The flag is fixed for the adapter's lifetime. When it is true, no row click listener is
     * installed, so tapping a row body does nothing and only the contract button reacts.
     */
    constructor(context: Context, data: List<Order>?, isApplyCompactOrderList: Boolean = false) : super(context, data) {
        this.isApplyCompactOrderList = isApplyCompactOrderList
        if (!isApplyCompactOrderList) {
            setOnClickListener(object : OnClickListener {
                override fun onClickItem(view: View?, position: Int) {
                    // The order number is read when the tap happens, so it comes from the list
                    // contents at that moment, not at bind time.
                    val orderNo = dataList[position].orderNo
                    Router.start()
                            .setContext(context)
                            .setRoute("CommonActivity", "OrderDetails")
                            .putString("orderNo", orderNo)
                            .navigation()
                }
            })
        }
    }

    /**
     * The adapter holds one instance and checks it for null on each tap, so it can be set or
     * replaced after rows are already bound.
     */
    interface OnMakeCompactClickListener {
        fun onMakeCompactClick(order: Order)
    }

    private val isApplyCompactOrderList: Boolean//从申领合同开始的界面
    /**
     * When true, every row hides the action panel whatever its status or the compact-list flag;
     * bound rows only pick up a change when they are bound again.
     */
    var isAll = false//全部
    var onMakeCompactClickListener: OnMakeCompactClickListener? = null
    /**
     * The property already generates a JVM setter with this same signature, so this function takes
     * another JVM name to avoid the clash. Java callers see it as putOnMakeCompactClickListener.
     */
    @JvmName("putOnMakeCompactClickListener") fun setOnMakeCompactClickListener(l: OnMakeCompactClickListener?) { onMakeCompactClickListener = l }


    override fun isEnabled(position: Int): Boolean {
        return getItemViewType(position) == 0
    }

    // One extra footer row follows the data rows
    override fun getItemCount(): Int {
        // An empty list shows no rows at all, not even a lone footer. For example, 3 orders give 4
        // rows and 0 orders give 0.
        return if (super.getItemCount() == 0) {
            0
        } else {
            super.getItemCount() + 1
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The footer sits at the index equal to the data size: with 3 orders, position 3 is type
        // 1, and positions 0 to 2 fall through to the base type, which fillItemView and
        // provideItemLayoutId expect to be 0.
        return if (super.getItemCount() == position) {
            1
        } else {
            super.getItemViewType(position)
        }
    }

    override fun fillItemView(holder: RecyclerViewHolder, position: Int) {
        if (getItemViewType(position) == 0) {
            val item = dataList[position]
            holder.setText(R.id.tvTag, ProUtil.getProductType(context, item.productType))
            holder.setText(com.mirovel.prolinkwealth.R.id.tvName, item.shortName)
            holder.setText(com.mirovel.prolinkwealth.R.id.tvState, item.getDisplayStatus(context))
            // createTime is formatted with a fixed date-time pattern before it goes into the
            // labelled string resource.
            holder.setText(com.mirovel.prolinkwealth.R.id.tvTime, context.getString(R.string.text_appointment_time_with_label, FormatUtil.formatDateZone(item.createTime, "yyyy-MM-dd HH:mm:ss")))
            holder.setText(R.id.tvAmountLabel, item.getDisplayAmountDesc(context))
            // The display amount goes through formatYuan2Wan with 0 as its second argument before
            // it is placed into the text_x_wan string.
            holder.setText(R.id.tvAmount, context.getString(R.string.text_x_wan, FormatUtil.formatYuan2Wan(item.getDisplayAmount(), 0)))
            holder.setText(com.mirovel.prolinkwealth.R.id.tvDate, context.getString(R.string.text_x_months, item.productCycle))
            holder.setText(R.id.tvConsumerName, item.customerName)
            // The panel is hidden when isAll is set, or when this is a normal list and the status
            // key is none of DBD, BDZ or BDCG. Every other case goes to the else branch. In the
            // hidden case the separator line is hidden only on the last data row.
            if (isAll || (!isApplyCompactOrderList && item.orderStatus.toString() != OrderState.DBD.key && item.orderStatus.toString() != OrderState.BDZ.key && item.orderStatus.toString() != OrderState.BDCG.key)) {
                holder.setVisibility(R.id.clDbd, View.GONE)
                holder.setVisibility(com.mirovel.prolinkwealth.R.id.line, if (position == dataList.size - 1) View.GONE else View.VISIBLE)
            } else {
                // In the compact-list screen, every row that reaches here shows the panel and the
                // line, and hides both the status label and the order button.
                if (isApplyCompactOrderList) {
                    holder.setVisibility(R.id.clDbd, View.VISIBLE)
                    holder.setVisibility(com.mirovel.prolinkwealth.R.id.line, View.VISIBLE)
                    holder.setVisibility(com.mirovel.prolinkwealth.R.id.tvState, View.GONE)
                    holder.setVisibility(R.id.tvMakeOrder, View.GONE)
                    holder.findView<View>(R.id.tvMakeCompact).isEnabled = isApplyCompactOrderList || item.canMakeCompact()
                    // The listener is set again on each bind, so a recycled view reports this
                    // row's order and not the one it showed before.
                    holder.findView<View>(R.id.tvMakeCompact).setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            if (null != onMakeCompactClickListener) {
                                onMakeCompactClickListener!!.onMakeCompactClick(item)
                            }
                        }
                    })
                } else if (item.orderStatus.toString() == OrderState.DBD.key) {
                    holder.setVisibility(R.id.clDbd, View.VISIBLE)
                    holder.setVisibility(com.mirovel.prolinkwealth.R.id.line, View.VISIBLE)
                    holder.setVisibility(R.id.tvMakeOrder, View.VISIBLE)
                    holder.setVisibility(R.id.tvMakeCompact, View.VISIBLE)
                    // Opens the order screen with both the product number and the order number of
                    // this row.
                    holder.findView<View>(R.id.tvMakeOrder).setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            Router.start()
                                    .setContext(context)
                                    .setRoute("CommonActivity", "MakeOrder")
                                    .putString("productNo", item.productNo)
                                    .putString("orderNo", item.orderNo)
                                    .navigation()
                        }
                    })
                    holder.findView<View>(R.id.tvMakeCompact).isEnabled = isApplyCompactOrderList || item.canMakeCompact()
                    holder.findView<View>(R.id.tvMakeCompact).setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            if (null != onMakeCompactClickListener) {
                                onMakeCompactClickListener!!.onMakeCompactClick(item)
                            }
                        }
                    })
                } else if (item.orderStatus.toString() == OrderState.BDZ.key || item.orderStatus.toString() == OrderState.BDCG.key) {
                    if (item.canMakeCompact()) {
                        holder.setVisibility(R.id.clDbd, View.VISIBLE)
                        holder.setVisibility(com.mirovel.prolinkwealth.R.id.line, View.VISIBLE)
                        holder.setVisibility(R.id.tvMakeOrder, View.GONE)
                        holder.setVisibility(R.id.tvMakeCompact, View.VISIBLE)
                        holder.findView<View>(R.id.tvMakeCompact).isEnabled = true
                        holder.findView<View>(R.id.tvMakeCompact).setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View) {
                                if (null != onMakeCompactClickListener) {
                                    onMakeCompactClickListener!!.onMakeCompactClick(item)
                                }
                            }
                        })
                    } else {
                        holder.setVisibility(R.id.clDbd, View.GONE)
                        holder.setVisibility(com.mirovel.prolinkwealth.R.id.line, if (position == dataList.size - 1) View.GONE else View.VISIBLE)
                    }
                }
            }

        }
    }

    /**
     * View type 0 maps to the order row layout. Any other type, which here is only the footer's 1,
     * maps to the bottom layout.
     */
    override fun provideItemLayoutId(viewType: Int): Int {
        return when (viewType) {
            0 -> R.layout.item_order
            else -> R.layout.layout_pro_bottom_item
        }
    }
}
