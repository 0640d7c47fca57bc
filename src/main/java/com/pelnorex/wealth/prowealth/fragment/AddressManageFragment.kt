/*
 * Lists the user's saved addresses and opens the add/edit address screen. The list is reloaded
 * from AddressListPresenter on every onResume, so changes made on the routed screen appear on
 * return. The presenter pushes the data back through dispalyAddressList into the adapter. Edit and
 * delete come from the adapter's operate listener: delete asks the presenter for a confirmation
 * dialog, and edit opens the AddAddress route pre-filled from the matching row.
 */
package com.pelnorex.wealth.prowealth.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.evdevik.android.router.Router
import com.evdevik.android.ui.core.BasePresenter
import com.evdevik.android.ui.core.IBaseView
import com.pelnorex.wealth.prowealth.R
import com.pelnorex.wealth.prowealth.adapter.AddressListAdapter
import com.pelnorex.wealth.prowealth.adapter.TradeManagerAdapter
import com.pelnorex.wealth.prowealth.domain.bean.AddressListResponse
import com.pelnorex.wealth.prowealth.domain.bean.TradeManagerType
import com.pelnorex.wealth.prowealth.presenter.AddressListPresenter
import com.pelnorex.wealth.prowealth.view.IAddressListView
import kotlinx.android.synthetic.main.fragment_address_selecte.*

class AddressManageFragment : ProBaseFragment(), IAddressListView {
    private var addressListPresenter: AddressListPresenter? = null
    private var addressListAdapter: AddressListAdapter? = null

    override fun getPresenters(): Array<BasePresenter<IBaseView>> {
        return arrayOf(addressListPresenter) as Array<BasePresenter<IBaseView>>
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        addressListPresenter = AddressListPresenter()
        // The adapter starts with no data; rows arrive only through dispalyAddressList after the
        // first load.
        addressListAdapter = AddressListAdapter(context!!, null)
        addressListAdapter?.setOnOperateListener(object : TradeManagerAdapter.OnOperateListener {
            override fun onDelete(type: TradeManagerType, id: Int) {
                addressListPresenter?.showDeleteAddressDialog(id)
            }

            override fun onEdit(type: TradeManagerType, id: Int) {
                // Scans the adapter's current rows for the given id. The first match routes and
                // returns, and if no row matches nothing happens.
                addressListAdapter?.dataList?.forEach {
                    if (it.id == id) {
                        Router.start().setContext(context)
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
                        return
                    }
                }
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        tvAddNew.setOnClickListener(this)

        // The shared layout's manage toggle is hidden and its title replaced for this screen.
        tvManager.visibility = View.GONE
        tvTitle.setText(R.string.text_manage_contract_address)

        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = addressListAdapter
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_address_selecte
    }

    override fun onResume() {
        super.onResume()
        // Reloading on each resume keeps the list current after adding, editing or deleting
        // elsewhere.
        addressListPresenter?.getAddressList()
    }

    override fun onClick(v: View?) {
        super.onClick(v)

        if (v === tvAddNew) {
            Router.start().setContext(context)
                    .setRoute("CommonActivity", "AddAddress")
                    .navigation()
        } else if (v === tvManager) {

        }
    }

    override fun dispalyAddressList(response: AddressListResponse) {
        // Replaces the adapter's contents with the response's ifaAddressList.
        addressListAdapter?.notifyDataSetChanged(response.ifaAddressList)
    }
}
