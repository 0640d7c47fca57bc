/*
 * Shows the trade rows held in the first element of the adapter's data as a list with a header,
 * one entry per row and a footer. getPositionInfo maps each adapter position to a view type and
 * row index, and item count, view type, binding and row clicks all rely on it. The header sums
 * payAmount, distributeAmount and expectedReturn over the selected rows. Tapping a row's check
 * icon flips that row's isSelected flag and rebinds position 0 so the totals update.
 */
package com.pelnorex.wealth.prowealth.adapter

import android.content.Context
import android.support.v4.app.FragmentManager
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.evdevik.android.router.Router
import com.evdevik.android.ui.core.adapter.BaseRecyclerViewAdapter
import com.pelnorex.wealth.prowealth.R
import com.pelnorex.wealth.prowealth.domain.bean.TotalTradeResponse
import com.pelnorex.wealth.prowealth.fragment.dialog.ConfirmDialog
import com.pelnorex.wealth.prowealth.util.FormatUtil
import com.pelnorex.wealth.prowealth.util.ProUtil

class TotalTradeAdapter(context: Context, private val fragmentManager: FragmentManager, data: MutableList<TotalTradeResponse>?) : BaseRecyclerViewAdapter<TotalTradeResponse>(context, data) {
    /**
     * View type ids returned by getItemViewType; the footer type covers every position after the
     * last row.
     */
    private val type_header = 1
    private val type_item = 2
    private val type_footer = 3

    /**
     * Read from ProUtil once when the adapter is created; the header eye icon flips it and writes
     * it back.
     */
    var isAmountVisible = ProUtil.isTradeAmountVisible

    init {

        setOnClickListener(object :OnClickListener{
            override fun onClickItem(view: View, index: Int) {
                val info = getPositionInfo(index)

                // Position 1 maps to row 0, so childIndex here is the clicked position minus one.
                val item=this@TotalTradeAdapter.dataList[0].tradelist.rows[info.childIndex]
                // Opens the order detail screen, passing the row's order number, display text,
                // amounts and paid count as extras.
                Router.start()
                        .setContext(context)
                        .setRoute("CommonActivity", "TradeOrderDetail")
                        .putString("orderNo",item.orderNo)
                        .putString("displayInfo",item.getDisplayInfo(context))
                        .putDouble("expectedReturn",item.expectedReturn)
                        .putDouble("distributeAmount",item.distributeAmount)
                        .putInt("alreadyPayRateCount",item.alreadyPayRateCount)
                        .navigation()
            }

        })
    }



    override fun getItemCount(): Int {
        return getTotalCount()
    }

    override fun getItemViewType(position: Int): Int {
        return getPositionInfo(position).viewType
    }

    /**
     * Every type other than header and item, which is only the footer, gets the bottom layout.
     */
    override fun provideItemLayoutId(viewType: Int): Int {
        return when (viewType) {
            type_header -> R.layout.item_trade_header
            type_item -> R.layout.item_trade
            else -> R.layout.layout_pro_bottom_item
        }
    }

    override fun fillItemView(holder: RecyclerViewHolder, position: Int) {

        val info = getPositionInfo(position)
        // Footer positions are not bound, so the bottom layout shows as inflated.
        when (info.viewType) {
            type_header -> fillHeader(holder)
            type_item -> fillItem(holder, position)
        }
    }
    private fun showDialog(){
        val dialog=ConfirmDialog()
        dialog.setTitle(R.string.text_transferred_total_profit_title)
                .setContent(R.string.text_transferred_total_profit_content)
                .show(fragmentManager,null)
    }

    /**
     * Binds the header: the three totals, the eye toggle, the tips dialog and the empty state.
     */
    private fun fillHeader(holder: RecyclerViewHolder) {

        //隐藏金额视图
        val changeVisibleState = {

            //计算金额
            var totalTrade = 0.0
            var realTotalProfit = 0.0
            var planTotalProfit = 0.0

            dataList[0].tradelist.rows.forEach {
                // Only selected rows are summed; with none selected all three totals are 0.0 and
                // the texts are disabled.
                if (it.isSelected) {
                    totalTrade += it.payAmount
                    realTotalProfit += it.distributeAmount
                    planTotalProfit += it.expectedReturn
                }
            }

            val hasTotal = { isAmountVisible && totalTrade > 0.0 }

            holder.setImage(R.id.ivVisibleState, if (isAmountVisible) R.drawable.register_icon_eye_openxxhdpi else R.drawable.register_icon_eye_closexxhdpi)

            holder.setText(R.id.tvTotalTrade, FormatUtil.getDisplayText(FormatUtil.formatYuan2Wan(totalTrade, 0), isAmountVisible))
            holder.findView<View>(R.id.tvTotalTrade).isEnabled = hasTotal()

            holder.setText(R.id.tvRealTotalProfit, FormatUtil.getDisplayText(FormatUtil.formatYuan2Wan(realTotalProfit), isAmountVisible))
            holder.findView<View>(R.id.tvRealTotalProfit).isEnabled = hasTotal()

            holder.setText(R.id.tvPlanTotalProfit, FormatUtil.getDisplayText(FormatUtil.formatYuan2Wan(planTotalProfit), isAmountVisible))
            holder.findView<View>(R.id.tvPlanTotalProfit).isEnabled = hasTotal()

        }

        // Draws the totals now; the eye click calls it again after flipping visibility.
        changeVisibleState()

        val ivVisibleState=holder.findView(R.id.ivVisibleState) as ImageView
        //点击时改变显示状态
        ivVisibleState.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                isAmountVisible = !isAmountVisible

                // Stored in ProUtil so an adapter created later starts in the same state.
                ProUtil.isTradeAmountVisible = isAmountVisible

                changeVisibleState()
            }

        })

        val img=holder.findView(R.id.ivTips) as ImageView

        img.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {

                showDialog()
            }

        })

        // With no rows the header fills the list and shows the empty message; getTotalCount then
        // leaves out the footer.
        if (isRowEmpty()) {

            holder.itemView.layoutParams.height= ViewGroup.LayoutParams.MATCH_PARENT

            holder.setVisibility(R.id.layoutEmpty, View.VISIBLE)
            holder.setText(R.id.tvMessage, R.string.text_tips23)
            holder.setImage(R.id.ivIcon, R.drawable.graph_no_consumer_9xxhdpi)
        } else {
            holder.itemView.layoutParams.height=ViewGroup.LayoutParams.WRAP_CONTENT
            holder.setVisibility(R.id.layoutEmpty, View.GONE)
        }

    }

    /**
     * Binds one trade row and its selection toggle.
     */
    private fun fillItem(holder: RecyclerViewHolder, position: Int) {
        val info = getPositionInfo(position)

        val item = dataList[0].tradelist.rows[info.childIndex]

        holder.setText(R.id.tvTag, ProUtil.getProductType(context, item.productType))
        holder.setText(R.id.tvName, item.shortName)
        holder.setText(R.id.tvConsumerName, item.customerName)

        holder.setText(R.id.tvPayAmount, context.resources.getString(R.string.text_x_wan, FormatUtil.formatYuan2Wan(item.payAmount, 0)))

        // The ratio is scaled by 100 before formatting, so 0.065 is passed as 6.5.
        holder.setText(R.id.tvPlanProfit, context.resources.getString(R.string.text_x_percent, FormatUtil.formatMoney(item.expectedReturnRatio * 100)))

        holder.setText(R.id.tvCreateTime, context.resources.getString(R.string.text_build_time_with_label, FormatUtil.formatDateZone(item.foundDate)))

        holder.setText(R.id.tvBrokerageCount, context.resources.getString(R.string.text_pay_interest_x_count, item.alreadyPayRateCount))
        val view = holder.findView(R.id.ivCheckState) as ImageView

        val changeState = { //状态改变时，改变样式
            view.setImageResource(if (item.isSelected) R.drawable.ws_icon_list_select else R.drawable.circle_icon)
        }

        changeState()
        view.setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?) {
                // Changes the row object in dataList itself, so the header sums see the new
                // selection.
                item.isSelected = !item.isSelected

                changeState()

                // Rebinding position 0 runs fillHeader again and recomputes the totals.
                notifyItemChanged(0)
            }

        })
    }

    /**
     * Only trade rows report enabled; header and footer positions return false.
     */
    override fun isEnabled(position: Int): Boolean {
        return getPositionInfo(position).viewType == type_item
    }

    private fun isRowEmpty(): Boolean {
        // A null dataList returns false, so it is not treated as empty.
        return dataList != null && dataList[0].tradelist.rows.isEmpty()
    }


    /**
     * Counts header, rows and footer: 3 rows give 5 positions, 0 rows give 1 (header only), and no
     * data element gives 0.
     */
    private fun getTotalCount(): Int {
        if (super.getItemCount() == 0) {
            return 0
        }
        return if (isRowEmpty()) {
            dataList[0].tradelist.rows.size + 1
        } else {
            dataList[0].tradelist.rows.size + 2
        }
    }

    /**
     * Position 0 is the header, positions 1 to n are rows 0 to n-1, and anything larger is the
     * footer; with n = 3, position 2 is row 1 and position 4 is the footer.
     */
    private fun getPositionInfo(position: Int): PositionInfo {
        val item = dataList[0]

        if (position == 0) {
            return PositionInfo(type_header)
        }

        var curr = 1

        // curr runs one ahead of index, so a match returns index = position - 1.
        for (index in 0..item.tradelist.rows.size - 1) {

            if (curr == position) {
                return PositionInfo(type_item, index)
            }

            curr++
        }

        return PositionInfo(type_footer)
    }


    /**
     * childIndex stays -1 for header and footer, which carry no row.
     */
    private class PositionInfo {
        var viewType = 0
        var childIndex = -1

        constructor(viewType: Int, childIndex: Int) {
            this.viewType = viewType
            this.childIndex = childIndex
        }

        constructor(viewType: Int) {
            this.viewType = viewType
        }
    }
}
