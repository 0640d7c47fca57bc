/*
 * Lays out customers from only the first response in dataList: a header with total, dealt and
 * not-dealt counts, one row per customer, then a footer when there are customers. getPositionInfo
 * holds all position math. getItemViewType, fillItemView, isEnabled and the click handler each
 * call it to learn whether a position is header, item or footer, and which row it maps to. Only
 * customer rows are enabled, and tapping one opens the CustomerAdd route with that customer's id.
 * With no customers, the header grows into a full-height empty state with an add button.
 */
package com.pelnorex.wealth.prowealth.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.evdevik.android.router.Router
import com.evdevik.android.ui.core.adapter.BaseRecyclerViewAdapter
import com.pelnorex.wealth.prowealth.R
import com.pelnorex.wealth.prowealth.domain.bean.CustomItem
import com.pelnorex.wealth.prowealth.domain.bean.MyCustomerResponse
import com.pelnorex.wealth.prowealth.util.FormatUtil

class MyCustomerAdapter(
        context: Context,
        data: MutableList<MyCustomerResponse>?
) : BaseRecyclerViewAdapter<MyCustomerResponse>(context, data) {

    /**
     * View type codes returned by getItemViewType and turned into layouts by provideItemLayoutId.
     */
    private val type_header = 1
    private val type_item = 2
    private val type_footer = 3

    init {
        this.setOnClickListener(object : BaseRecyclerViewAdapter.OnClickListener {
            override fun onClickItem(view: View?, position: Int) {
                val positionInfo = getPositionInfo(position)
                // childIndex is the row index, one less than the adapter position because the
                // header sits at 0.
                val item: CustomItem = dataList[0].list.rows[positionInfo.childIndex]
                Router.start().setContext(context)
                        .setRoute("CommonActivity", "CustomerAdd")
                        .putInt("customerId", item.id)
                        .navigation()
            }
        });
    }


    /**
     * The count comes from the rows of the first response, not from the size of dataList.
     */
    override fun getItemCount(): Int = getTotalCount()

    override fun getItemViewType(position: Int): Int = getPositionInfo(position).viewType

    /**
     * Any other type, which here is the footer, uses the bottom layout.
     */
    override fun provideItemLayoutId(viewType: Int): Int {
        return if (viewType == type_header) R.layout.item_my_customer_header
        else if (viewType == type_item) R.layout.item_my_customer
        else R.layout.layout_pro_bottom_item
    }

    override fun fillItemView(holder: RecyclerViewHolder, position: Int) {
        val positionInfo = getPositionInfo(position)
        // Footer positions get no binding and show their layout as inflated.
        if (positionInfo.viewType == type_header) {
            fillHeader(holder)
        } else if (positionInfo.viewType == type_item) {
            fillItem(holder, position)
        }
    }

    private fun fillHeader(holder: RecyclerViewHolder) {
        // When allCount is zero, all three counters show the no-data text instead of numbers.
        if (dataList[0].statistics.allCount == 0){
            holder.setText(R.id.tvTotalCustomer, context.getString(R.string.text_no_data))
            holder.setText(R.id.tvDealCustomer, context.getString(R.string.text_no_data))
            holder.setText(R.id.tvUnDealCustomer, context.getString(R.string.text_no_data))
        }else{
            holder.setText(R.id.tvTotalCustomer, dataList[0].statistics.allCount.toString())
            holder.setText(R.id.tvDealCustomer, dataList[0].statistics.dealCount.toString())
            holder.setText(R.id.tvUnDealCustomer, dataList[0].statistics.noDealCount.toString())
        }
        if (isRowEmpty()){
            // With no rows, the header stretches to fill the list so the empty layout covers it.
            // The else branch sets WRAP_CONTENT again because a recycled holder may still carry
            // MATCH_PARENT.
            holder.itemView.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            holder.setVisibility(R.id.layoutEmpty, View.VISIBLE)
            holder.findView<View>(R.id.tvAddCustomer).setOnClickListener {
                Router.start().setContext(context)
                        .setRoute("CommonActivity", "CustomerAdd")
                        .navigation()
            }
        }else{
            holder.itemView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            holder.setVisibility(R.id.layoutEmpty, View.GONE)
        }
    }

    private fun fillItem(holder: RecyclerViewHolder, position: Int) {
        val positionInfo = getPositionInfo(position)
        val item: CustomItem = dataList[0].list.rows[positionInfo.childIndex]
        val state = holder.findView<TextView>(com.mirovel.prolinkwealth.R.id.tvState)
        if (item.isDeal){
            state.setText(R.string.text_transaction)
            state.setBackgroundResource(R.drawable.circle_app_them)
        }else{
            state.setText(R.string.text_no_deal)
            state.setBackgroundResource(R.drawable.circle_app_desc)
        }
        holder.setText(com.mirovel.prolinkwealth.R.id.tvName, item.custName)
        // Both amounts are converted from yuan to wan by FormatUtil. The trade call passes an
        // extra 0 argument, and the brokerage call uses the default.
        holder.setText(R.id.tvTrade, context.getString(R.string.text_x_wan, FormatUtil.formatYuan2Wan(item.allPayAmount, 0)))
        holder.setText(R.id.tvBrokerage, context.getString(R.string.text_x_wan, FormatUtil.formatYuan2Wan(item.brokerageAmount)))
        holder.setText(com.mirovel.prolinkwealth.R.id.tvCount, context.getString(R.string.text_x_count, item.payCount))

    }

    /**
     * Header and footer are disabled, so only customer rows respond to clicks.
     */
    override fun isEnabled(position: Int): Boolean {
        return getPositionInfo(position).viewType == type_item
    }

    private fun isRowEmpty(): Boolean {
        // Empty here means the first response holds zero rows.
        return dataList != null && dataList[0].list.rows.isEmpty()
    }

    // Header, then one item per row, then a footer only when there are rows
    private fun getTotalCount(): Int {
        // With no response loaded, nothing is shown, not even the header.
        if (super.getItemCount() == 0) {
            return 0
        }
        // For example, 3 rows give 1 + 3 + 1 = 5 positions, and 0 rows give 1, the header alone.
        return 1 + dataList[0].list.rows.size + (if (isRowEmpty()) 0 else 1)
    }

    // Maps an adapter position to its view type and, for items, the row index
    private fun getPositionInfo(pos: Int): PositionInfo {
        // Every lookup reads the first response only.
        val data = dataList[0]
        if (pos == 0) {
            return PositionInfo(type_header, -1)
        }
        var index = 1
        val rows = data.list.rows
        val count = rows.size
        // Counts positions from 1, so positions 1 to count map to rows 0 to count-1. With 3 rows,
        // position 2 is row 1 and position 4 falls through to the footer.
        for (i in 0..(count - 1)) {
            if (pos == index++) {
                return PositionInfo(type_item, i)
            }
        }

        return PositionInfo(type_footer, -1)
    }

    /**
     * childIndex is -1 for header and footer, which have no row.
     */
    private class PositionInfo constructor(val viewType: Int, val childIndex: Int)
}
