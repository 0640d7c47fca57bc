/*
 * Shows a paged list of orders that can still apply for a contract, with pull-to-refresh and
 * load-more backed by applyCompactOrderListPresenter. Tapping an order's make-contract action
 * stores it in selectedOrder and asks addressListPresenter for the saved addresses. When they
 * arrive, the page routes to address entry if there are none, or to contract commit otherwise. A
 * broadcast with the action "action_refresh_order" triggers a refresh; the receiver is registered
 * in onViewCreated and unregistered in onDestroyView, so it is only active while the view exists.
 */
package com.pelnorex.wealth.prowealth.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.evdevik.android.refresh.simple.OnSimpleRefreshListener
import com.evdevik.android.refresh.simple.SimpleRefreshView
import com.evdevik.android.router.Router
import com.evdevik.android.ui.core.BasePresenter
import com.evdevik.android.ui.core.IBaseView
import com.pelnorex.wealth.prowealth.R
import com.pelnorex.wealth.prowealth.adapter.OrderListAdapter
import com.pelnorex.wealth.prowealth.domain.bean.AddressListResponse
import com.pelnorex.wealth.prowealth.domain.bean.Order
import com.pelnorex.wealth.prowealth.domain.bean.PageData
import com.pelnorex.wealth.prowealth.presenter.AddressListPresenter
import com.pelnorex.wealth.prowealth.presenter.ApplyCompactOrderListPresenter
import com.pelnorex.wealth.prowealth.receiver.ProReceiver
import com.pelnorex.wealth.prowealth.view.IAddressListView
import com.pelnorex.wealth.prowealth.view.IApplyCompactOrderListView

// 合约申请列表
class CompactApplyListFragment:ProBaseFragment(),IApplyCompactOrderListView,IAddressListView,OnSimpleRefreshListener{

    private var applyCompactOrderListPresenter:ApplyCompactOrderListPresenter? = null
    private var orderListAdapter:OrderListAdapter? = null
    private var addressListPresenter:AddressListPresenter? = null
    /**
     * Holds the last tapped order; a second tap before the address list returns replaces it, and
     * the route then uses the newer order.
     */
    private var selectedOrder:Order? = null
    private var receiver:ProReceiver? = null

    override fun getPresenters(): Array<BasePresenter<IBaseView>> = arrayOf<BasePresenter<*>?>(applyCompactOrderListPresenter,addressListPresenter) as Array<BasePresenter<IBaseView>>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyCompactOrderListPresenter = ApplyCompactOrderListPresenter()
        addressListPresenter = AddressListPresenter()
        // The adapter starts with no data; context!! depends on the fragment being attached during
        // onCreate.
        orderListAdapter = OrderListAdapter(context!!,null,true)
        orderListAdapter?.setOnMakeCompactClickListener(object:OrderListAdapter.OnMakeCompactClickListener{
            override fun onMakeCompactClick(order: Order) {
                // The order is stored before the request because the address-list callback carries
                // only the addresses.
                selectedOrder = order
                addressListPresenter?.getAddressList()
            }
        })
        receiver = object:ProReceiver("action_refresh_order"){
            override fun onReceive(context: Context?, intent: Intent?) {
                onRefresh()
            }
        }
    }

    /**
     * The true flag is passed only here; onViewCreated calls this method for the first load, while
     * pull-to-refresh and the broadcast go through onRefresh without it.
     */
    override fun onReloading() {
        super.onReloading()
        applyCompactOrderListPresenter?.refreshData(true)
    }

    override fun getLayoutId(): Int = R.layout.fragment_compact_apply_list

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each registration here is paired with the unregister in onDestroyView; recreating the
        // view registers the same receiver again.
        context?.registerReceiver(receiver,receiver?.getIntentFilter())
        onReloading()
    }

    override fun onDestroyView() {
        context?.unregisterReceiver(receiver)
        super.onDestroyView()
    }

    override fun onTargetViewInflated(targetView: View) {
        super.onTargetViewInflated(targetView)
        // The adapter and refresh listener are attached only once the list view has been inflated.
        requireView().findViewById<SimpleRefreshView>(R.id.refreshView).targetView.setAdapter(orderListAdapter)
        requireView().findViewById<SimpleRefreshView>(R.id.refreshView).setOnSimpleRefreshListener(this)
    }

    override fun onTempViewInflated(tempView: View) {
        super.onTempViewInflated(tempView)
        // The placeholder view stops any running refresh indicator and shows the no-contract
        // message and icon.
        requireView().findViewById<SimpleRefreshView>(R.id.refreshView)?.refreshCompleted()
        tempView.findViewById<TextView>(R.id.tvMessage).setText(R.string.text_tips16)
        tempView.findViewById<ImageView>(R.id.ivIcon).setImageResource(R.drawable.graph_no_contract_1xxhdpi)
    }

    override fun onLoadMore() {
        applyCompactOrderListPresenter?.loadMoreData()
    }

    override fun onRefresh() {
        applyCompactOrderListPresenter?.refreshData()
    }

    // from IApplyCompactOrderListView
    override fun displayApplyCompactOrderList(response: PageData<Order>) {
        // The adapter takes the rows of the response, and load-more stays enabled only while
        // hasNext is true.
        orderListAdapter?.notifyDataSetChanged(response.rows)
        requireView().findViewById<SimpleRefreshView>(R.id.refreshView)?.refreshCompleted()
        requireView().findViewById<SimpleRefreshView>(R.id.refreshView)?.setLoadMoreEnabled(response.hasNext)
    }

    // from IApplyCompactOrderListView
    override fun onGetApplyCompactOrderListFailure() {
        // A failure only stops the indicator, so rows already shown stay in place.
        requireView().findViewById<SimpleRefreshView>(R.id.refreshView)?.refreshCompleted()
    }

    // from IAddressListView
    override fun dispalyAddressList(response: AddressListResponse) {
        // With no saved address, the user is sent to enter one first; otherwise straight to
        // commit. Both routes pass orderNo and the order's shortName under productName, the keys
        // that CompactApplyEditFragment reads from its arguments.
        if(response.ifaAddressList.isEmpty()){
            Router.start().setContext(context).setRoute("CommonActivity","CompactApplyEdit")
                    .putString("orderNo",selectedOrder?.orderNo)
                    .putString("productName",selectedOrder?.shortName)
                    .navigation()
        }else{
            Router.start().setContext(context).setRoute("CommonActivity","CompactApplyCommit")
                    .putString("orderNo",selectedOrder?.orderNo)
                    .putString("productName",selectedOrder?.shortName)
                    .navigation()
        }
    }
}
