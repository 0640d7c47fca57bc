/*
 * Lists the user's saved addresses so one can be picked, and stores the picked address id in
 * Warehouse before going back. AddressListPresenter fetches the list on every resume and hands it
 * back through dispalyAddressList, which refills AddressListAdapter. The presenter and adapter are
 * built in onCreate, and onViewCreated then attaches that adapter to the RecyclerView. Two buttons
 * open the add-address and address-management screens, and the resume-time reload shows their
 * changes on return.
 */
package com.pelnorex.wealth.prowealth.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.evdevik.android.router.Router
import com.evdevik.android.ui.core.BasePresenter
import com.evdevik.android.ui.core.IBaseView
import com.evdevik.android.ui.core.adapter.BaseRecyclerViewAdapter
import com.pelnorex.wealth.prowealth.R
import com.pelnorex.wealth.prowealth.adapter.AddressListAdapter
import com.pelnorex.wealth.prowealth.consts.Warehouse
import com.pelnorex.wealth.prowealth.domain.bean.AddressListResponse
import com.pelnorex.wealth.prowealth.presenter.AddressListPresenter
import com.pelnorex.wealth.prowealth.view.IAddressListView

class AddressSelectFragment : ProBaseFragment(), IAddressListView {

    /**
     * Built in onCreate with null data and filled only when dispalyAddressList delivers a
     * response.
     */
    private var addressListAdapter: AddressListAdapter? = null

    override fun getPresenters(): Array<BasePresenter<IBaseView>> {
        // The single element is still null if this runs before onCreate assigns the presenter.
        return arrayOf(addressListPresenter) as Array<BasePresenter<IBaseView>>
    }

    private var addressListPresenter: AddressListPresenter? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_address_selecte
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The adapter must exist here, before onViewCreated attaches it to the RecyclerView.
        addressListPresenter = AddressListPresenter()
        addressListAdapter = AddressListAdapter(context!!, null)
        addressListAdapter?.setOnClickListener(object : BaseRecyclerViewAdapter.OnClickListener{
            override fun onClickItem(view: View?, position: Int) {
                // Falls back to id 0 when the data list or the item's id gives null.
                val addressId = addressListAdapter?.dataList?.get(position)?.id ?: 0
                Warehouse.setSelectedAddressId(addressId)
                onBackPressed(false)
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getView()!!.findViewById<TextView>(R.id.tvAddNew).setOnClickListener(this)
        getView()!!.findViewById<TextView>(R.id.tvManager).setOnClickListener(this)

        getView()!!.findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            LinearLayoutManager(context)
        getView()!!.findViewById<RecyclerView>(R.id.recyclerView).adapter = addressListAdapter
    }

    override fun onResume() {
        super.onResume()

        // The list is fetched again on every resume, so it is up to date after the add or manage
        // screen closes.
        addressListPresenter?.getAddressList()
    }

    override fun onClick(view: View?) {
        super.onClick(view)

        // Clicks are told apart by comparing the clicked view with the views found by id.
        if (view == getView()!!.findViewById<TextView>(R.id.tvAddNew)) {
            Router.start()
                .setContext(context)
                .setRoute("CommonActivity", "AddAddress")
                .navigation()
        } else if (view == getView()!!.findViewById<TextView>(R.id.tvManager)) {
            Router.start()
                .setContext(context)
                .setRoute("CommonActivity", "AddressManage")
                .navigation()
        }
    }

    /**
     * The whole adapter content is replaced with the response's ifaAddressList.
     */
    override fun dispalyAddressList(response: AddressListResponse) {
        addressListAdapter?.let {
            it.notifyDataSetChanged(response.ifaAddressList)
        }
    }
}
