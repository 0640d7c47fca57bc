/*
 * Renders the profit tab of an order. Its values are set as properties by the parent pager and
 * fetched as a dividend history through its presenter. onCreate creates the presenter,
 * onViewCreated starts the request and wires the tip icon and the scroll listener, and
 * displayTradeProfitHistory fills the totals and the list once the history arrives.
 */
package com.pelnorex.wealth.prowealth.fragment

import android.os.Bundle
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.evdevik.android.ui.core.BasePresenter
import com.evdevik.android.ui.core.IBaseView
import com.evdevik.android.ui.core.adapter.BaseRecyclerViewAdapter
import com.pelnorex.wealth.prowealth.R
import com.pelnorex.wealth.prowealth.domain.bean.OrderDetails
import com.pelnorex.wealth.prowealth.domain.bean.ProfitHistory
import com.pelnorex.wealth.prowealth.domain.bean.TradeProfitHistoryResponse
import com.pelnorex.wealth.prowealth.fragment.dialog.ConfirmDialog
import com.pelnorex.wealth.prowealth.presenter.TradeProfitHistoryPresenter
import com.pelnorex.wealth.prowealth.util.FormatUtil
import com.pelnorex.wealth.prowealth.view.ITradeProfitHistoryView

class TradeOrderDetailProfitFragment :ProBaseFragment(),ITradeProfitHistoryView{

    private var tradeProfitHistoryPresenter: TradeProfitHistoryPresenter? = null
    var orderDetails: OrderDetails? = null
    var distributeAmount: Double = 0.0
    var expectedReturn: Double = 0.0
    var alreadyPayRateCount: Int = 0

    override fun getPresenters(): Array<BasePresenter<IBaseView>> {
        return arrayOf(tradeProfitHistoryPresenter) as Array<BasePresenter<IBaseView>>
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must exist before onViewCreated, where the history request is made through it.
        tradeProfitHistoryPresenter = TradeProfitHistoryPresenter()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val profitReview =view.findViewById<View>(R.id.profitReview)
        // Routes the tip icon's clicks to this fragment's onClick.
        profitReview!!.findViewById<ImageView>(R.id.ivTips).setOnClickListener(this)
        // The history request uses the order number of orderDetails, set before the view is
        // created. A page the system restores has none and, like the info page, keeps its layout.
        orderDetails?.orderNo?.let { tradeProfitHistoryPresenter?.getTradeProfitHistory(it) }
        view.findViewById<NestedScrollView>(R.id.scrollView).setOnScrollChangeListener{ v: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
            val profitReviewFloat =view.findViewById<View>(R.id.profitReviewFloat)
            val profitReview =view.findViewById<View>(R.id.profitReview)
            // The floating copy of the profit review shows once the page scrolls past the
            // original's top edge. For example, with a top of 300, scrollY 301 shows it and
            // scrollY 300 hides it again.
            profitReviewFloat.visibility =if (profitReview.top < scrollY) View.VISIBLE else View.GONE
        }
    }

    /**
     * In the shown code only the tip icon is registered with this listener, so any click that
     * reaches here opens the dividend explanation dialog.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        showDialog()
    }

    fun showDialog() {
        // Shown through fragmentManager, the manager that holds this page, which is the parent's
        // child manager when the page sits in the detail pager.
        ConfirmDialog().setTitle(R.string.text_dividend_amount_title).setContent(R.string.text_dividend_amount_content).show(fragmentManager, null)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_trade_order_detail_profit
    }

    override fun displayTradeProfitHistory(response: TradeProfitHistoryResponse) {
        // The deal amount comes from the order details. The planned and real profit come from the
        // values the parent passed in, not from the response. Only the record list is taken from
        // the response.
        view!!.findViewById<TextView>(R.id.tvDealAmount).text =FormatUtil.formatYuan2Wan(orderDetails?.payAmount,0)
        view!!.findViewById<TextView>(R.id.tvPlanProfit).text =FormatUtil.formatYuan2Wan(expectedReturn)
        view!!.findViewById<TextView>(R.id.tvRealProfit).text =FormatUtil.formatYuan2Wan(distributeAmount)
        val profitReview =view!!.findViewById<View>(R.id.profitReview)
        // The count shown is the alreadyPayRateCount passed in, not the number of records
        // received.
        profitReview!!.findViewById<TextView>(R.id.tvCount).text =context?.getString(R.string.text_dividend_x_num,alreadyPayRateCount)
        view!!.findViewById<RecyclerView>(R.id.recyclerView).layoutManager =  LinearLayoutManager(context)
        view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter =
                object :BaseRecyclerViewAdapter<ProfitHistory>(context,response.recordList){
                    override fun provideItemLayoutId(viewType: Int): Int {
                        return R.layout.item_trade_order_profit_history
                    }

                    override fun fillItemView(holder: BaseRecyclerViewAdapter.RecyclerViewHolder, position: Int) {
                        val element = dataList[position]
                        holder.setText(com.mirovel.prolinkwealth.R.id.tvState,context.getString(R.string.text_dividend_amount_x_wan,
                                FormatUtil.formatYuan2Wan(element.distributeAmount)))
                        holder.setText(com.mirovel.prolinkwealth.R.id.tvTime,FormatUtil.formatDateZone(element.distributeDate,"yyyy-MM-dd"))
                        // Rows are numbered from 1, so position 0 shows "1".
                        holder.setText(R.id.tvIndex,(position+1).toString())
                        // The last row hides its divider. INVISIBLE keeps the space, so the row
                        // height does not change. With three records, rows 1 and 2 show the line
                        // and row 3 does not.
                        holder.setVisibility(com.mirovel.prolinkwealth.R.id.line,if ((position==dataList.size-1)) View.INVISIBLE else View.VISIBLE)
                    }
                }
    }
}
