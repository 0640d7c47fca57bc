/*
 * Shows one order, identified by the orderNo argument, and fetches it through the presenter in
 * onReloading, which runs on first view creation. Click listeners are attached once the base class
 * reports the target view inflated. The stored response feeds the product-detail navigation, and
 * displayOrderDetail rebuilds the history list on each load. The header area opens product or
 * contract screens, collapses or expands the order history, and can open the presenter's cancel
 * dialog.
 */
package com.pelnorex.wealth.prowealth.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.evdevik.android.router.Router
import com.evdevik.android.ui.core.BasePresenter
import com.evdevik.android.ui.core.IBaseView
import com.evdevik.android.ui.core.adapter.BaseRecyclerViewAdapter
import com.pelnorex.wealth.prowealth.R
import com.pelnorex.wealth.prowealth.domain.bean.OrderDetailResponse
import com.pelnorex.wealth.prowealth.domain.bean.OrderHistory
import com.pelnorex.wealth.prowealth.domain.bean.OrderState
import com.pelnorex.wealth.prowealth.presenter.OrderDetailPresenter
import com.pelnorex.wealth.prowealth.util.FormatUtil
import com.pelnorex.wealth.prowealth.view.IOrderDetailView
import kotlinx.android.synthetic.main.fragment_order_details.*

class OrderDetailsFragment:ProBaseFragment(), IOrderDetailView{

    private var orderDetailPresenter:OrderDetailPresenter?=null
    // If the argument is missing, this empty string stays in place and is still used for fetches
    // and navigation.
    private var orderNo=""
    // A value of true means the history is expanded. The first flOrderFlow click collapses it by
    // setting the arrow to 90f and hiding both the line and the list.
    private var lookMore = true
    private var orderDetailResponse:OrderDetailResponse?=null

    private var adapter: BaseRecyclerViewAdapter<OrderHistory>? = null

    override fun onCancelSuccess() {
    }

    override fun getPresenters(): Array<BasePresenter<IBaseView>> = arrayOf(orderDetailPresenter) as Array<BasePresenter<IBaseView>>

    override fun getLayoutId(): Int = R.layout.fragment_order_details

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        orderNo=arguments?.getString("orderNo")?:orderNo
        orderDetailPresenter= OrderDetailPresenter()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onReloading()
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when(v){
            // The !! throws if the link is clicked before displayOrderDetail has stored a
            // response.
            tvProductDetail->Router.start().setContext(context).setRoute("CommonActivity", "ProductDetails")
                .putBoolean("openJavascriptInterface", true)
                .putString("productNo", orderDetailResponse!!.detail.productNo)
                .putString("productName", orderDetailResponse!!.detail.shortName)
                .putBoolean("canMakeAppointment", true).navigation()
            // The contract screen uses the orderNo from the arguments, not a value from the
            // response.
            flCompact->Router.start().setContext(context).setRoute("CommonActivity", "CompactDetail").putString("orderNo", orderNo).navigation()
            flOrderFlow->{
                lookMore=!lookMore
                ivArrow.rotation=if(lookMore) -90f else 90f
                line.visibility=if(lookMore) View.VISIBLE else View.GONE
                recyclerView.visibility=if(lookMore) View.VISIBLE else View.GONE
            }
            btnOrderCancel->orderDetailPresenter?.showCancelDialog(orderNo)
        }
    }

    override fun onReloading() {
        super.onReloading()
        orderDetailPresenter?.getOrderDetail(orderNo)
    }

    override fun onTargetViewInflated(targetView: View) {
        super.onTargetViewInflated(targetView)
        tvProductDetail.setOnClickListener(this)
        flCompact.setOnClickListener(this)
        flOrderFlow.setOnClickListener(this)
        btnOrderCancel.setOnClickListener(this)
    }

    override fun displayOrderDetail(response: OrderDetailResponse) {
        orderDetailResponse=response
        // The status is turned into a string before the comparison, so the cancel button shows
        // only when that text equals OrderState.YYZ.key exactly.
        btnOrderCancel.visibility=if(response.detail.orderStatus.toString() == OrderState.YYZ.key) View.VISIBLE else View.GONE
        tvType.text = response.detail.getDisplayType(context!!)
        tvName.text = response.detail.shortName
        tvInfo.text = response.detail.getDisplayInfo(context!!)
        flCompact.visibility = if (response.detail.hasCompact()) View.VISIBLE else View.GONE
        // A new layout manager and adapter are made on every display, so a reload replaces the
        // whole history list.
        recyclerView.layoutManager = LinearLayoutManager(context)
        adapter = object : BaseRecyclerViewAdapter<OrderHistory>(context, response.detail.historyList) {
            override fun provideItemLayoutId(viewType: Int): Int = R.layout.item_order_history
            override fun fillItemView(holder: RecyclerViewHolder, position: Int) {
                val orderHistory = dataList[position]
                holder.setText(com.mirovel.prolinkwealth.R.id.tvTime, FormatUtil.formatDateZone(orderHistory.createTime, "yyyy-MM-dd HH:mm:ss"))
                holder.setText(com.mirovel.prolinkwealth.R.id.tvState, orderHistory.statusName)
                holder.setText(R.id.tvDesc, orderHistory.content)
                // Only position 0 shows the completed icon, and only the last position hides the
                // connector line. With three entries, positions 0 and 1 show the line and position
                // 2 does not. A single entry gets the icon but no line.
                holder.setVisibility(R.id.ivCompleted, if (position == 0) View.VISIBLE else View.GONE)
                holder.setVisibility(com.mirovel.prolinkwealth.R.id.line, if (position == dataList.size - 1) View.GONE else View.VISIBLE)
            }
        }
        recyclerView.adapter = adapter
    }
}
