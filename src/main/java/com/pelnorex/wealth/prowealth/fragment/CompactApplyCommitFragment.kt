/*
 * Confirms a contract request for one order: it shows the product name, picks a delivery address,
 * and submits the order number with that address's id. orderNo and productName come from the
 * fragment arguments in onCreate. Each onResume reloads the address list, dispalyAddressList
 * chooses which address to show, and displayAddress records its id in lastAddressId, which commit
 * sends. A choice made elsewhere arrives through the shared Warehouse.selectedAddressId, which is
 * cleared after it is read, after the picker is opened and on destroy. Success opens the details
 * for the same order and closes this activity.
 */
package com.pelnorex.wealth.prowealth.fragment

import android.support.constraint.ConstraintLayout
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.evdevik.android.router.Router
import com.evdevik.android.ui.core.BasePresenter
import com.evdevik.android.ui.core.IBaseView
import com.pelnorex.wealth.prowealth.R
import com.pelnorex.wealth.prowealth.consts.Warehouse
import com.pelnorex.wealth.prowealth.domain.bean.AddressListResponse
import com.pelnorex.wealth.prowealth.domain.bean.IfaAddressItem
import com.pelnorex.wealth.prowealth.domain.bean.MakeCompactRequest
import com.pelnorex.wealth.prowealth.presenter.AddressListPresenter
import com.pelnorex.wealth.prowealth.presenter.MakeCompactPresenter
import com.pelnorex.wealth.prowealth.presenter.ProBasePresenter
import com.pelnorex.wealth.prowealth.util.ProUtil
import com.pelnorex.wealth.prowealth.view.IAddressListView
import com.pelnorex.wealth.prowealth.view.IMakeCompactView

class CompactApplyCommitFragment : ProBaseFragment(), IMakeCompactView, IAddressListView {

    /**
     * Missing arguments leave these as empty strings.
     */
    private var orderNo: String = ""
    private var productName: String = ""
    /**
     * Id of the address on screen; 0 means none is shown yet and blocks commit.
     */
    private var lastAddressId = 0
    private var makeCompactPresenter: MakeCompactPresenter? = null
    private var addressListPresenter: AddressListPresenter? = null

    override fun getPresenters(): Array<BasePresenter<IBaseView>> {
        return arrayOf(
            makeCompactPresenter as ProBasePresenter<*>?,
            addressListPresenter as ProBasePresenter<*>?
        ) as Array<BasePresenter<IBaseView>>
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        orderNo = arguments?.getString("orderNo") ?: orderNo
        productName = arguments?.getString("productName") ?: productName
        makeCompactPresenter = MakeCompactPresenter()
        addressListPresenter = AddressListPresenter()
    }

    override fun getLayoutId(): Int = R.layout.fragment_compact_apply_commit

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getView()!!.findViewById<ConstraintLayout>(R.id.clAddress).setOnClickListener(this)
        getView()!!.findViewById<TextView>(R.id.btnCommit).setOnClickListener(this)
        getView()!!.findViewById<TextView>(R.id.tvName).text = productName
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v) {
            // Opens the address picker, then clears the shared selection so that only a value
            // written after this point is used on the next load.
            view!!.findViewById<ConstraintLayout>(R.id.clAddress) -> {
                Router.start().setContext(context).setRoute("CommonActivity", "AddressSelect")
                    .navigation()
                Warehouse.selectedAddressId = 0
            }
            view!!.findViewById<TextView>(R.id.btnCommit) -> commit()
            else -> {
            }
        }
    }

    private fun commit() {
        // No request is sent until an address has been displayed.
        if (lastAddressId == 0) {
            return
        }
        makeCompactPresenter?.makeCompact(MakeCompactRequest(orderNo, lastAddressId))
    }

    override fun dispalyAddressList(response: AddressListResponse) {
        // A pending Warehouse selection wins over the address already shown and is cleared at
        // once, so it is used only once. Example: selectedAddressId 7 and lastAddressId 3 give 7;
        // with selectedAddressId 0 the result stays 3.
        val addressId = if (Warehouse.selectedAddressId > 0) Warehouse.selectedAddressId else lastAddressId
        Warehouse.selectedAddressId = 0
        if (response.ifaAddressList.isNotEmpty()) {
            // The fallback order is the address whose id matches, then the first one marked
            // default, then the first in the list. An empty list changes nothing on screen and
            // keeps lastAddressId.
            var defaultAddress = if (addressId > 0) {
                response.ifaAddressList.firstOrNull { it.id == addressId }
            } else {
                null
            }
            if (defaultAddress == null) {
                defaultAddress = response.ifaAddressList.firstOrNull { it.isDefault }
            }
            displayAddress(defaultAddress ?: response.ifaAddressList[0])
        }
    }

    /**
     * Runs on first display and again on return from the address picker, which is when the chosen
     * address is applied.
     */
    override fun onResume() {
        super.onResume()
        addressListPresenter?.getAddressList()
    }

    private fun displayAddress(addr: IfaAddressItem?) {
        if (addr == null) {
            return
        }
        // Set before the views are filled, so commit sends the id of the address that is
        // displayed.
        lastAddressId = addr.id
        view!!.findViewById<TextView>(R.id.tvUserName).text = addr.addresseeName
        view!!.findViewById<TextView>(R.id.tvMobile).text = addr.addresseeMobile
        // Province, city and area names from ProUtil are joined to the street detail with no
        // separators, then placed in the text_receive_address_with_label string.
        view!!.findViewById<TextView>(R.id.tvAddress).text =
            context?.getString(
                R.string.text_receive_address_with_label, ProUtil.getAddressByCode(addr.province) +
                        ProUtil.getAddressByCode(addr.city) +
                        ProUtil.getAddressByCode(addr.area) + addr.detailedAddress
            )
        view!!.findViewById<TextView>(R.id.tvDefault).visibility = if (addr.isDefault) View.VISIBLE else View.GONE
    }

    override fun onMakeCompactSuccess() {
        // Passes the same orderNo to the OrderDetails route before this screen closes.
        Router.start().setContext(context).setRoute("CommonActivity", "OrderDetails")
            .putString("orderNo", orderNo).navigation()
        activity?.finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears any selection left behind so a later instance of this screen does not start from
        // it.
        Warehouse.selectedAddressId = 0
    }
}
