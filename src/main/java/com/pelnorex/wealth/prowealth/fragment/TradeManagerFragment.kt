/*
 * Lists bank cards and addresses as blocks in a refreshable view. The presenter loads them in
 * three cases: once when the view is created, again on pull-to-refresh, and again on either of two
 * broadcast actions. In each case it delivers the blocks to displayCardAndAddress. The adapter
 * reports edit and delete taps by type and id. An address edit reopens its form prefilled, and a
 * delete of a card or address goes to a presenter dialog. The receiver is created once in onCreate
 * but registered per view, between onViewCreated and onDestroyView.
 */
package com.pelnorex.wealth.prowealth.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.evdevik.android.refresh.simple.OnSimpleRefreshListener
import com.evdevik.android.refresh.simple.SimpleRefreshView
import com.evdevik.android.router.Router
import com.evdevik.android.ui.core.BasePresenter
import com.evdevik.android.ui.core.IBaseView
import com.pelnorex.wealth.prowealth.R
import com.pelnorex.wealth.prowealth.adapter.TradeManagerAdapter
import com.pelnorex.wealth.prowealth.domain.bean.IfaAddressItem
import com.pelnorex.wealth.prowealth.domain.bean.TradeManagerBlock
import com.pelnorex.wealth.prowealth.domain.bean.TradeManagerType
import com.pelnorex.wealth.prowealth.presenter.CardAndAddressPresenter
import com.pelnorex.wealth.prowealth.receiver.ProReceiver
import com.pelnorex.wealth.prowealth.view.ICardAndAddressView

class TradeManagerFragment : ProBaseFragment(), ICardAndAddressView, OnSimpleRefreshListener {
    private var tradeManagerAdapter: TradeManagerAdapter? = null
    private var cardAndAddressPresenter: CardAndAddressPresenter? = null
    /**
     * Built in onCreate and reused across view recreations. Only its registration follows the view
     * lifecycle.
     */
    private var receiver: ProReceiver? = null
    override fun getLayoutId() = R.layout.fragment_trade_manager
    override fun getPresenters() = arrayOf(cardAndAddressPresenter) as Array<BasePresenter<IBaseView>>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        cardAndAddressPresenter = CardAndAddressPresenter()
        tradeManagerAdapter = TradeManagerAdapter(context!!, mutableListOf())
        tradeManagerAdapter?.setOnOperateListener(object : TradeManagerAdapter.OnOperateListener {
            // Only address edits do anything; other types fall into the empty branch. The address
            // is found by matching id against the items of block index 1, so an id with no match
            // opens nothing.
            override fun onEdit(type: TradeManagerType, id: Int) {
                when (type) {
                    TradeManagerType.Address -> {
                        // The second block holds the addresses
                        tradeManagerAdapter?.dataList?.get(1)?.data?.forEach {
                            // The type check skips block entries that are not IfaAddressItem. The
                            // first item with a matching id is used.
                            if (it is IfaAddressItem && it.id == id) {
                                // isEdit and addressId identify the record. The remaining extras
                                // copy the item's stored fields so the form opens already filled.
                                Router.start()
                                        .setContext(context)
                                        .setRoute("CommonActivity", "AddAddress")
                                        .putBoolean("isEdit", true)
                                        .putInt("addressId", id)
                                        .putString("name", it.addresseeName)
                                        .putString("mobile", it.addresseeMobile)
                                        .putString("locationProvince", it.province)
                                        .putString("locationCity", it.city)
                                        .putString("area", it.area)
                                        .putString("address", it.detailedAddress)
                                        .putInt("isDefault", it.defaultAddress)
                                        .navigation()

                                // forEach is inline, so this return leaves onEdit itself and stops
                                // the scan after the first match.
                                return
                            }
                        }
                    }
                    else -> {

                    }
                }
            }

            // Card and Address deletes both go to presenter dialogs keyed by id. Any other type is
            // ignored.
            override fun onDelete(type: TradeManagerType, id: Int) {
                when (type) {
                    TradeManagerType.Card -> cardAndAddressPresenter?.showDeleteBankcardDialog(id)
                    TradeManagerType.Address -> cardAndAddressPresenter?.showDeleteAddressDialog(id)
                    else -> {

                    }
                }
            }
        })
        // One receiver covers both refresh actions. Either action reloads cards and addresses
        // together, using the same call as pull-to-refresh.
        receiver = object : ProReceiver(listOf("action_refresh_bankcard", "action_refresh_address")) {
            override fun onReceive(context: Context?, intent: Intent?) {
                cardAndAddressPresenter?.getCardAndAddress()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<SimpleRefreshView>(R.id.refreshView).setOnSimpleRefreshListener(this)
        requireView().findViewById<SimpleRefreshView>(R.id.refreshView).targetView.adapter = tradeManagerAdapter
        // Registration here is paired with unregistration in onDestroyView, so broadcasts trigger
        // reloads only while a view exists.
        context?.registerReceiver(receiver, receiver?.intentFilter)
        // The initial load passes true. Refresh and broadcast reloads call it without an argument.
        cardAndAddressPresenter?.getCardAndAddress(true)
    }

    override fun onDestroyView() {
        // Unregistered before the base teardown, mirroring registration after the base setup in
        // onViewCreated.
        context?.unregisterReceiver(receiver)
        super.onDestroyView()
    }

    override fun onLoadMore() {
        TODO("not implemented")
    }

    override fun onRefresh() {
        // Pull-to-refresh uses the same reload as the broadcasts. The indicator is stopped in
        // displayCardAndAddress.
        cardAndAddressPresenter?.getCardAndAddress()
    }

    override fun displayCardAndAddress(response: List<TradeManagerBlock>) {
        // Ends the refresh indicator before the data is swapped. This applies to both the initial
        // load and refresh reloads.
        requireView().findViewById<SimpleRefreshView>(R.id.refreshView)?.refreshCompleted()
        // The new blocks replace the adapter's data. onEdit later reads addresses from index 1 of
        // this list.
        tradeManagerAdapter?.notifyDataSetChanged(response)
    }
}
