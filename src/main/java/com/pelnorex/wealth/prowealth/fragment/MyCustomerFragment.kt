/*
 * Shows the current user's customer information in a list and fetches it again whenever a
 * broadcast for "action_refresh_my_customer" arrives. The receiver is registered in onViewCreated
 * and unregistered in onDestroyView, so it listens only while the view exists. Each response from
 * the presenter is handed to the adapter as a one-element list.
 */
package com.pelnorex.wealth.prowealth.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.evdevik.android.ui.core.BasePresenter
import com.evdevik.android.ui.core.IBaseView
import com.pelnorex.wealth.prowealth.R
import com.pelnorex.wealth.prowealth.adapter.MyCustomerAdapter
import com.pelnorex.wealth.prowealth.domain.bean.MyCustomerResponse
import com.pelnorex.wealth.prowealth.presenter.MyCustomerPresenter
import com.pelnorex.wealth.prowealth.receiver.ProReceiver
import com.pelnorex.wealth.prowealth.view.IMyCustomerView
import kotlinx.android.synthetic.main.fragment_my_customer.*

class MyCustomerFragment : ProBaseFragment(), IMyCustomerView {

    private var myCustomerPresenter: MyCustomerPresenter? = null
    private var myCustomerAdapter: MyCustomerAdapter? = null
    private var receiver: ProReceiver? = null

    override fun getPresenters(): Array<BasePresenter<IBaseView>> = arrayOf(myCustomerPresenter) as Array<BasePresenter<IBaseView>>

    override fun getLayoutId(): Int = R.layout.fragment_my_customer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        myCustomerPresenter = MyCustomerPresenter()
        // The !! throws if the fragment has no context yet. The adapter is built once per
        // fragment, so it survives when the view is recreated.
        myCustomerAdapter = MyCustomerAdapter(context!!, null)

        receiver = object : ProReceiver("action_refresh_my_customer") {
            // The intent is ignored, and any delivered broadcast simply triggers a fresh fetch.
            override fun onReceive(context: Context?, intent: Intent?) {
                myCustomerPresenter?.getMyCustomerInfo()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = myCustomerAdapter

        ivMenu.setOnClickListener(this)
        // Registration pairs with the unregister in onDestroyView. Unregistering a receiver that
        // was never registered throws IllegalArgumentException, so the two calls must stay
        // balanced.
        context?.registerReceiver(receiver, receiver?.intentFilter)
        myCustomerPresenter?.getMyCustomerInfo()
    }

    override fun onDestroyView() {
        context?.unregisterReceiver(receiver)
        super.onDestroyView()
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v) {
            ivMenu -> {
                myCustomerPresenter?.showMenuDialog()
            }
        }
    }

    override fun displayMyCustomerInfo(response: MyCustomerResponse) {
        // The single response is wrapped in a list so that the adapter can take it.
        myCustomerAdapter?.notifyDataSetChanged(listOf(response))
    }
}
