/*
 * Shows a trade total in a RecyclerView. Its presenter is created in onCreate and fetches once the
 * view exists. The presenter passes the response back through displayTotalTradeInfo, which gives
 * the adapter a one-item list. Taps on the sort icon go to the presenter's showSortDialog.
 */
package com.pelnorex.wealth.prowealth.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView

import com.evdevik.android.ui.core.BasePresenter
import com.evdevik.android.ui.core.IBaseView
import com.pelnorex.wealth.prowealth.R
import com.pelnorex.wealth.prowealth.adapter.TotalTradeAdapter
import com.pelnorex.wealth.prowealth.domain.bean.TotalTradeResponse
import com.pelnorex.wealth.prowealth.presenter.TotalTradePresenter
import com.pelnorex.wealth.prowealth.view.ITotalTradeView

class TotalTradeFragment : ProBaseFragment(), ITotalTradeView {
    private var totalTradeAdapter: TotalTradeAdapter? = null
    private var totalTradePresenter: TotalTradePresenter? = null
    override fun getLayoutId() = R.layout.fragment_total_trade
    override fun getPresenters() = arrayOf(totalTradePresenter) as Array<BasePresenter<IBaseView>>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        totalTradePresenter = TotalTradePresenter()
        // Unlike the brokerage adapter, this adapter also receives the fragment manager. It starts
        // with no data until displayTotalTradeInfo runs.
        totalTradeAdapter = TotalTradeAdapter(context!!, fragmentManager!!, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ImageView>(R.id.ivSort).setOnClickListener(this)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = totalTradeAdapter
        // The fetch is issued only after the layout manager and adapter are set, so the reply has
        // a list to render into.
        totalTradePresenter?.getTotalTradeInfo()
    }

    override fun onClick(view: View?) {
        super.onClick(view)
        when (view) {
            // The sort icon is the only view registered in onViewCreated, so it is the only
            // branch.
            requireView().findViewById<ImageView>(R.id.ivSort) -> totalTradePresenter?.showSortDialog()
        }
    }

    override fun displayTotalTradeInfo(response: TotalTradeResponse) {
        // Each response is passed on as a list holding just that one response.
        totalTradeAdapter?.notifyDataSetChanged(listOf(response))
    }
}
