/*
 * Shows a commission summary built only from the brokerage rows of the first response: a header
 * with totals, one row per brokerage record, then a footer. getPositionInfo maps each adapter
 * position to a view type and row index, and the count, view type, binding and isEnabled all rely
 * on that mapping. Tapping a row's check mark flips that record's isSelected and rebinds the
 * header, whose totals sum only the selected records. The header eye icon toggles isAmountVisible,
 * which is written back through ProUtil after each toggle.
 */
package com.pelnorex.wealth.prowealth.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.evdevik.android.ui.core.adapter.BaseRecyclerViewAdapter
import com.pelnorex.wealth.prowealth.R
import com.pelnorex.wealth.prowealth.domain.bean.TotalBrokerageResponse
import com.pelnorex.wealth.prowealth.util.FormatUtil
import com.pelnorex.wealth.prowealth.util.ProUtil

class TotalBrokerageAdapter(context: Context, data: List<TotalBrokerageResponse>?) : BaseRecyclerViewAdapter<TotalBrokerageResponse>(context, data) {

    private val type_header = 1
    private val type_item = 2
    private val type_footer = 3

    /**
     * Read from ProUtil at construction; the header click writes it back after every toggle.
     */
    var isAmountVisible = ProUtil.isBrokerageAmountVisible()

    override fun getItemCount(): Int {
        return totalCount
    }

    override fun getItemViewType(position: Int): Int {
        return getPositionInfo(position).viewType
    }

    override fun provideItemLayoutId(viewType: Int): Int {
        if (viewType == type_header) return R.layout.item_brokerage_header
        else if (viewType == type_item) return R.layout.item_brokerage
        return R.layout.layout_pro_bottom_item
    }

    /**
     * Footer positions match neither branch and get no data binding.
     */
    override fun fillItemView(holder: RecyclerViewHolder, position: Int) {
        val viewType = getPositionInfo(position).viewType
        if (viewType == type_header) {
            fillHeader(holder)
        } else if (viewType == type_item) {
            fillItem(holder, position)
        }
    }

    private fun fillHeader(holder: RecyclerViewHolder) {
        // 更新状态
        updateVisibleState(holder)
        // The listener is set on each header bind and captures the holder being bound, which it
        // refreshes after toggling.
        holder.findView<ImageView>(R.id.ivVisibleState).setOnClickListener { v ->
            isAmountVisible = !isAmountVisible
            updateVisibleState(holder)
            ProUtil.setBrokerageAmountVisible(isAmountVisible)
        }

        // With no rows the header stretches to fill the list and shows the empty message;
        // otherwise the height is reset to wrap, since a recycled holder may still carry
        // MATCH_PARENT.
        if (isRowEmpty) {
            // 没有数据
            holder.itemView.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            holder.setVisibility(R.id.layoutEmpty, View.VISIBLE)
            holder.setText(R.id.tvMessage, R.string.text_tips22)
            holder.setImage(R.id.ivIcon, R.drawable.graph_no_consumer_9xxhdpi)
        } else {
            holder.itemView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            holder.setVisibility(R.id.layoutEmpty, View.GONE)
        }
    }

    /**
     * Totals are recomputed over all rows on every call, counting only selected records; two
     * selected rows with brokerages 100 and 50 and pay amounts 10000 and 5000 give 150 and 15000
     * before FormatUtil formatting.
     */
    private fun updateVisibleState(holder: RecyclerViewHolder) {
        var totalBrokerage: Double = 0.0
        var totalTrade: Double = 0.0
        val rows = dataList[0].brokerageList.rows
        for (brokerage in rows) {
            if (brokerage.isSelected) {
                totalBrokerage += brokerage.brokerages.toDouble()
                totalTrade += brokerage.payAmount
            }
        }
        holder.setImage(R.id.ivVisibleState, if (isAmountVisible) R.drawable.register_icon_eye_openxxhdpi else R.drawable.register_icon_eye_closexxhdpi)
        holder.setText(R.id.tvTotalBrokerage, FormatUtil.getDisplayText(FormatUtil.formatYuan2Wan(totalBrokerage), isAmountVisible))
        // Totals are enabled only when amounts are shown and the selected trade total is positive,
        // so an empty selection renders disabled.
        holder.findView<View>(R.id.tvTotalBrokerage).isEnabled = isAmountVisible && totalTrade > 0
        holder.setText(R.id.tvTotalTrade, FormatUtil.getDisplayText(FormatUtil.formatYuan2Wan(totalTrade, 0), isAmountVisible))
        holder.findView<View>(R.id.tvTotalTrade).isEnabled = isAmountVisible && totalTrade > 0
    }

    private fun fillItem(holder: RecyclerViewHolder, position: Int) {
        val positionInfo = getPositionInfo(position)
        // childIndex comes from getPositionInfo and equals position minus one.
        val brokerage = dataList[0].brokerageList.rows[positionInfo.childIndex]
        holder.setText(R.id.tvTag, ProUtil.getProductType(context, brokerage.productType))
        holder.setText(com.mirovel.prolinkwealth.R.id.tvName, brokerage.productName)
        holder.setText(R.id.tvConsumerName, brokerage.customerName)
        holder.setText(R.id.tvBrokerage, context.resources.getString(R.string.text_x_wan, FormatUtil.formatYuan2Wan(brokerage.brokerages)))
        holder.setText(R.id.tvTrade, context.resources.getString(R.string.text_x_wan, FormatUtil.formatYuan2Wan(brokerage.payAmount, 0)))

        val ivCheckState = holder.findView<ImageView>(R.id.ivCheckState)
        ivCheckState.setImageResource(if (brokerage.isSelected) R.drawable.ws_icon_list_select else R.drawable.circle_icon)
        // The click updates this row's icon directly, then notifyItemChanged(0) rebinds the header
        // so its totals include the new selection.
        ivCheckState.setOnClickListener { v ->
            brokerage.isSelected = !brokerage.isSelected
            ivCheckState.setImageResource(if (brokerage.isSelected) R.drawable.ws_icon_list_select else R.drawable.circle_icon)
            notifyItemChanged(0)
        }
    }

    override fun isEnabled(position: Int): Boolean {
        return getPositionInfo(position).viewType == type_item
    }

    /**
     * True only when data exists and the first response has no rows; with null data it is false.
     */
    private val isRowEmpty: Boolean
        get() = dataList != null && dataList[0].brokerageList.rows.isEmpty()

    /**
     * Rows plus header and footer, or the header alone when there are no rows; 3 rows give 5
     * positions, 0 rows give 1.
     */
    private val totalCount: Int
        get() {
            if (super.getItemCount() == 0) return 0
            return dataList[0].brokerageList.rows.size + if (isRowEmpty) 1 else 2
        }

    /**
     * Position 0 is the header, positions 1 to n map to row index position minus one by counting,
     * and anything later is the footer; with 3 rows, position 3 is row 2 and position 4 the
     * footer. The first line reads index 0, so data must be non-empty.
     */
    private fun getPositionInfo(position: Int): PositionInfo {
        val response = dataList[0]
        if (position == 0) {
            return PositionInfo(type_header, -1)
        } else {
            var p = 1
            for (i in response.brokerageList.rows.indices) {
                if (p == position) {
                    return PositionInfo(type_item, i)
                }
                p++
            }
            return PositionInfo(type_footer, -1)
        }
    }

    /**
     * childIndex is -1 for the header and the footer, which have no backing row.
     */
    private class PositionInfo(val viewType: Int, val childIndex: Int)
}
