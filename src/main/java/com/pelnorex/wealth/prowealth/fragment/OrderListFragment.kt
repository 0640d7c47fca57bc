/*
 * Shows a paged list of orders filtered by order state, with pull-to-refresh and load-more through
 * the refresh view, and a title that opens a dialog for choosing the state. onCreate builds the
 * state list and both presenters, onTargetViewInflated wires the adapter, and onViewCreated
 * registers a broadcast receiver and starts the first load. Each presenter reports back through
 * the display and failure callbacks. Tapping an order's compact action stores that order and
 * requests the address list, whose result decides which compact screen opens.
 */
package com.pelnorex.wealth.prowealth.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.evdevik.android.refresh.simple.OnSimpleRefreshListener
import com.evdevik.android.router.Router
import com.pelnorex.wealth.prowealth.R
import com.pelnorex.wealth.prowealth.adapter.OrderListAdapter
import com.pelnorex.wealth.prowealth.domain.bean.AddressListResponse
import com.pelnorex.wealth.prowealth.domain.bean.Order
import com.pelnorex.wealth.prowealth.domain.bean.OrderState
import com.pelnorex.wealth.prowealth.domain.bean.PageData
import com.pelnorex.wealth.prowealth.domain.bean.SelectableBean
import com.pelnorex.wealth.prowealth.fragment.dialog.OrderTypeDialog
import com.pelnorex.wealth.prowealth.listener.OnSelectedListener
import com.pelnorex.wealth.prowealth.presenter.AddressListPresenter
import com.pelnorex.wealth.prowealth.presenter.OrderListPresenter
import com.pelnorex.wealth.prowealth.receiver.ProReceiver
import com.pelnorex.wealth.prowealth.view.IAddressListView
import com.pelnorex.wealth.prowealth.view.IOrderListView
import kotlinx.android.synthetic.main.fragment_order_list.*

class OrderListFragment : ProBaseFragment(), IOrderListView, IAddressListView,
    OnSimpleRefreshListener {

    // Filter choices shown by the dialog; the index the dialog reports is looked up in this list.
    private var typeList: List<SelectableBean<OrderState>>? = null
    private var orderListPresenter: OrderListPresenter? = null
    private var orderListAdapter: OrderListAdapter? = null
    // Current filter; it stays null when the argument key matches no entry, so later refreshes
    // then pass a null key.
    private var orderState: OrderState? = null
    private var receiver: ProReceiver? = null
    private var addressListPresenter: AddressListPresenter? = null
    // Order whose compact action was tapped last; it is read when the address list arrives.
    private var selectedOrder: Order? = null

    override fun getPresenters() = arrayOf(orderListPresenter, addressListPresenter)

    override fun onTargetViewInflated(targetView: View) {
        super.onTargetViewInflated(targetView)
        // Relies on onCreate having created the presenter already; the adapter starts from
        // whatever rows the presenter holds at this point.
        orderListAdapter = OrderListAdapter(context!!, orderListPresenter?.pageData?.rows)
        orderListAdapter?.setOnMakeCompactClickListener(object :
            OrderListAdapter.OnMakeCompactClickListener {
            override fun onMakeCompactClick(order: Order) {
                selectedOrder = order
                // The order is stored before the request so dispalyAddressList can build its route
                // from it when the response comes back.
                addressListPresenter?.getAddressList()
            }

        })
        refreshView.targetView.adapter = orderListAdapter
        refreshView.setOnSimpleRefreshListener(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without an argument, the list opens on the ALL state.
        val orderStateKey = arguments?.getString("orderState") ?: OrderState.ALL.key
        typeList = listOf(
            SelectableBean(OrderState.ALL),
            SelectableBean(OrderState.YYZ),
            SelectableBean(OrderState.DBD),
            SelectableBean(OrderState.BDZ),
            SelectableBean(OrderState.RGCG),
            SelectableBean(OrderState.DJY),
            SelectableBean(OrderState.YJY),
            SelectableBean(OrderState.FAIL)
        )

        // Marks the matching entry so the dialog shows it selected. If no key matches, orderState
        // stays null while the presenter still gets orderStateKey.
        typeList?.forEach {
            if (it.value.key.equals(orderStateKey)) {
                it.isSelected = true
                orderState = it.value
            }
        }

        orderListPresenter = OrderListPresenter(orderStateKey)
        addressListPresenter = AddressListPresenter()
        // Any broadcast with this action reloads the list with the current filter.
        receiver = object : ProReceiver("action_refresh_order") {
            override fun onReceive(context: Context?, intent: Intent?) {
                onRefresh()
            }

        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_order_list
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        llTitle.setOnClickListener(this)
        ivSearch.setOnClickListener(this)
        // value is passed to setText as a string resource id; a value of 0 or a null orderState
        // leaves the layout's own title.
        if ((orderState?.value ?: 0) != 0) {
            tvTitle.setText(orderState?.value!!)
        }
        // Registered for each view and unregistered in onDestroyView, so the two calls must stay
        // paired in these callbacks.
        context?.registerReceiver(receiver, receiver?.intentFilter)
        onReloading()
    }

    override fun onDestroyView() {
        context?.unregisterReceiver(receiver)
        super.onDestroyView()
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v) {
            llTitle -> showOrderTypeDialog()
            ivSearch -> {
            }
        }
    }

    private fun showOrderTypeDialog() {
        // The arrow sits at 0 degrees while the dialog is open and is turned to 180 when the
        // dialog is dismissed.
        ivArrow.rotation = 0f
        OrderTypeDialog()
            .setTypeList(typeList)
            .setOnSelectedListener(object : OnSelectedListener {
                override fun onSelected(index: Int) {
                    val orderState = typeList?.get(index)?.value
                    tvTitle.setText(orderState?.value!!)
                    // The local name shadows the field, so the qualified this is needed to store
                    // the new filter.
                    this@OrderListFragment.orderState = orderState
                    orderListPresenter?.refreshOrderList(orderState.key)
                }

                override fun onDismiss() {
                    super.onDismiss()
                    ivArrow.rotation = 180f
                }
            })
            .show(fragmentManager, null)
    }

    override fun onReloading() {
        super.onReloading()
        // Unlike onRefresh, this passes true as the second argument to refreshOrderList.
        orderListPresenter?.refreshOrderList(orderState?.key, true)
    }

    override fun onTempViewInflated(tempView: View) {
        super.onTempViewInflated(tempView)
        tempView.findViewById<ImageView>(R.id.ivIcon).setImageResource(R.drawable.graph_no_order_1xxhdpi)
        tempView.findViewById<TextView>(R.id.tvMessage).setText(R.string.text_no_order)
    }

    override fun onLoadMore() {
        orderListPresenter?.loadMoreOrderList()
    }

    override fun onRefresh() {
        orderListPresenter?.refreshOrderList(orderState?.key)
    }

    override fun displayOrderList(response: PageData<Order>) {
        refreshView?.refreshCompleted()
        // Load-more stays available only while the page reports more rows.
        refreshView?.setLoadMoreEnabled(response.hasNext)
        // isAll is true only for the ALL filter; a null orderState compares unequal and gives
        // false.
        orderListAdapter?.isAll = orderState?.key == OrderState.ALL.key
        orderListAdapter?.notifyDataSetChanged(response.rows)
    }

    override fun onGetOrderListFailure() {
        // On failure only the refresh indicator is stopped; nothing here changes the adapter's
        // rows.
        refreshView?.refreshCompleted()
    }

    override fun dispalyAddressList(response: AddressListResponse) {
        // An empty address list opens CompactApplyEdit and any other list opens
        // CompactApplyCommit; both screens get the selected order's orderNo and its shortName as
        // productName.
        if (response.ifaAddressList.isEmpty()) {
            Router.start()
                .setContext(context)
                .setRoute("CommonActivity", "CompactApplyEdit")
                .putString("orderNo", selectedOrder?.orderNo)
                .putString("productName", selectedOrder?.shortName)
                .navigation()
        } else {
            Router.start()
                .setContext(context)
                .setRoute("CommonActivity", "CompactApplyCommit")
                .putString("orderNo", selectedOrder?.orderNo)
                .putString("productName", selectedOrder?.shortName)
                .navigation()
        }
    }
}
