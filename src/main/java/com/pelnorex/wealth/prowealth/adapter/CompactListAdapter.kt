/*
 * Lists Compact records followed by one footer row that uses a static bottom layout. The footer
 * sits at the position equal to the data size and has view type 1. Other rows keep the base
 * adapter's type, and only type 0 gets the item layout, is enabled and is filled with data.
 * Tapping a row routes to CommonActivity with the CompactDetail page and passes that record's
 * orderNo. An empty list shows no footer.
 */
package com.pelnorex.wealth.prowealth.adapter

import android.content.Context
import android.view.View
import com.evdevik.android.router.Router
import com.evdevik.android.ui.core.adapter.BaseRecyclerViewAdapter
import com.pelnorex.wealth.prowealth.R
import com.pelnorex.wealth.prowealth.domain.bean.Compact
import com.pelnorex.wealth.prowealth.util.FormatUtil
import com.pelnorex.wealth.prowealth.util.ProUtil

class CompactListAdapter(context: Context, data: MutableList<Compact>?) : BaseRecyclerViewAdapter<Compact>(context, data) {

    init {
        // The click position is used directly as the data index; this lines up because every item
        // comes before the footer.
        setOnClickListener(object : OnClickListener {
            override fun onClickItem(v: View?, position: Int) {
                val compact = dataList[position]
                Router.start().setContext(context)
                        .setRoute("CommonActivity", "CompactDetail")
                        .putString("orderNo", compact.orderNo)
                        .navigation()
            }
        })
    }

    override fun isEnabled(position: Int): Boolean {
        // Only rows of type 0 are enabled, so the footer, which has type 1, is excluded.
        return getItemViewType(position) == 0
    }

    // one extra footer row when the list is not empty
    override fun getItemCount(): Int {
        return if (super.getItemCount() == 0) 0 else super.getItemCount() + 1
    }

    override fun getItemViewType(position: Int): Int {
        // super.getItemCount() is the data size, so with four records position 4 is the footer
        // (type 1) and positions 0 to 3 use the base type.
        return if (super.getItemCount() == position) 1 else super.getItemViewType(position)
    }

    override fun provideItemLayoutId(viewType: Int): Int {
        return when (viewType) {
            // Every type other than 0 falls back to the bottom layout.
            0 -> R.layout.item_compact
            else -> R.layout.layout_pro_bottom_item
        }
    }

    override fun fillItemView(holder: RecyclerViewHolder, position: Int) {
        // The footer is not filled, because its layout shows no record data.
        if (getItemViewType(position) == 0) {
            val compact = dataList[position]
            holder.setText(R.id.tvTag, ProUtil.getProductType(context, compact.prdType))
            holder.setText(com.mirovel.prolinkwealth.R.id.tvName, compact.prdName)
            // The state view is always hidden in this list, and visibility is reset on every bind.
            holder.setVisibility(com.mirovel.prolinkwealth.R.id.tvState, View.GONE)
            holder.setText(com.mirovel.prolinkwealth.R.id.tvTime, context.getString(R.string.text_compact_time_label,
                    FormatUtil.formatDateZone(compact.createTime, "yyyy-MM-dd HH:mm:ss")))
            holder.setText(R.id.tvAmountLabel, compact.getAmountDesc(context))
            // The amount goes through formatYuan2Wan with 0 as its second argument and is placed
            // in the text_x_wan template.
            holder.setText(R.id.tvAmount, context.getString(R.string.text_x_wan,
                    FormatUtil.formatYuan2Wan(compact.amount, 0)))
            holder.setText(com.mirovel.prolinkwealth.R.id.tvDate, context.getString(R.string.text_x_months,
                    compact.productCycle))
            holder.setText(R.id.tvConsumerName, compact.custName)
        }
    }
}
