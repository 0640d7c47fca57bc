/*
 * Shows a brokerage total in a RecyclerView. The presenter is created in onCreate and starts
 * fetching once the view exists. It returns the result through displayTotalBrokerageInfo, which
 * hands it to the adapter as a list of one. Taps on the sort icon ask the presenter to show its
 * sort dialog.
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
import com.pelnorex.wealth.prowealth.adapter.TotalBrokerageAdapter
import com.pelnorex.wealth.prowealth.domain.bean.TotalBrokerageResponse
import com.pelnorex.wealth.prowealth.presenter.TotalBrokeragePresenter
import com.pelnorex.wealth.prowealth.view.ITotalBrokerageView

class TotalBrokerageFragment : ProBaseFragment(), ITotalBrokerageView {
    private var totalBrokerageAdapter: TotalBrokerageAdapter? = null
    private var totalBrokeragePresenter: TotalBrokeragePresenter? = null
    override fun getLayoutId() = R.layout.fragment_total_brokerage
    override fun getPresenters() = arrayOf(totalBrokeragePresenter) as Array<BasePresenter<IBaseView>>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        totalBrokeragePresenter = TotalBrokeragePresenter()
        // The adapter starts with no data. It gets content only through displayTotalBrokerageInfo.
        totalBrokerageAdapter = TotalBrokerageAdapter(context!!, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ImageView>(R.id.ivSort).setOnClickListener(this)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = totalBrokerageAdapter
        // The fetch starts after the adapter is attached to the RecyclerView, so the reply is
        // rendered into a list already on screen.
        totalBrokeragePresenter?.getTotalBrokerageInfo()
    }

    override fun onClick(view: View?) {
        super.onClick(view)
        when (view) {
            // Only the sort icon is handled. The dialog is shown by the presenter, not by this
            // fragment.
            requireView().findViewById<ImageView>(R.id.ivSort) -> totalBrokeragePresenter?.showSortDialog()
        }
    }

    /**
     * Wraps the single response in a one-element list, so each call passes the adapter exactly one
     * item.
     */
    override fun displayTotalBrokerageInfo(response: TotalBrokerageResponse) {
        totalBrokerageAdapter?.notifyDataSetChanged(listOf(response))
    }
}
