/*
 * Renders the order-status tab: the type, short name and display text of an order handed in by the
 * parent detail fragment.
 */
package com.pelnorex.wealth.prowealth.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.evdevik.android.ui.core.BasePresenter
import com.evdevik.android.ui.core.IBaseView
import com.pelnorex.wealth.prowealth.R
import com.pelnorex.wealth.prowealth.domain.bean.OrderDetails

class TradeOrderDetailInfoFragment : ProBaseFragment(){


    /**
     * Set by the parent's pager adapter before the view is created. Nothing here restores it.
     */
    var orderDetails : OrderDetails?= null
    var displayInfo = ""

    override fun getPresenters(): Array<BasePresenter<IBaseView>> {
        return arrayOf()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When no details were set, for example on a page the system recreates, the layout's own
        // text stays as it is.
        if (orderDetails==null){
            return
        }
        view.findViewById<TextView>(R.id.tvType).text =orderDetails!!.getDisplayType(context!!)
        view.findViewById<TextView>(R.id.tvName).text =orderDetails!!.getShortName()
        view.findViewById<TextView>(R.id.tvInfo).text =displayInfo
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_trade_order_detail_info
    }
}
