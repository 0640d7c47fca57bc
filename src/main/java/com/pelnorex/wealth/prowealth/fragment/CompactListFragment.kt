/*
 * Shows a paged list of contracts with pull-to-refresh and load-more. onCreate creates the
 * presenter and an adapter with no data, and the adapter is attached to the refresh view's list
 * once the target view is inflated. Reloading, pulling to refresh and loading more each call the
 * presenter, which answers through displayCompactList or onGetCompactListFailure, and both answers
 * end the refresh indicator. The sort icon opens the presenter's sort dialog.
 */
package com.pelnorex.wealth.prowealth.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.evdevik.android.refresh.simple.OnSimpleRefreshListener
import com.evdevik.android.refresh.simple.SimpleRefreshView
import com.evdevik.android.ui.core.BasePresenter
import com.evdevik.android.ui.core.IBaseView
import com.pelnorex.wealth.prowealth.R
import com.pelnorex.wealth.prowealth.adapter.CompactListAdapter
import com.pelnorex.wealth.prowealth.domain.bean.Compact
import com.pelnorex.wealth.prowealth.domain.bean.PageData
import com.pelnorex.wealth.prowealth.presenter.CompactListPresenter
import com.pelnorex.wealth.prowealth.view.ICompactListView

class CompactListFragment : ProBaseFragment(), ICompactListView, OnSimpleRefreshListener {
    private var compactListPresenter: CompactListPresenter? = null
    private var compactListAdapter: CompactListAdapter? = null

    override fun getPresenters(): Array<BasePresenter<IBaseView>> {
        @Suppress("UNCHECKED_CAST")
        return arrayOf(compactListPresenter) as Array<BasePresenter<IBaseView>>
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        compactListPresenter = CompactListPresenter()
        // The adapter starts without rows; it receives them only through displayCompactList.
        compactListAdapter = CompactListAdapter(context!!, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // onClick identifies the sort icon by looking it up again, so the listener and the
        // comparison refer to the same view.
        getView()!!.findViewById<ImageView>(R.id.ivSort).setOnClickListener(this)

        onReloading()
    }

    override fun onClick(view: View?) {
        super.onClick(view)

        if (view == getView()!!.findViewById<ImageView>(R.id.ivSort)) {
            compactListPresenter?.showSortDialog()
        }
    }

    override fun onReloading() {
        super.onReloading()

        // Passes true explicitly, while onRefresh relies on the parameter's default value.
        compactListPresenter?.refreshCompactList(true)
    }

    override fun onTargetViewInflated(targetView: View) {
        super.onTargetViewInflated(targetView)

        getView()!!.findViewById<SimpleRefreshView>(R.id.refreshView).setOnSimpleRefreshListener(this)
        getView()!!.findViewById<SimpleRefreshView>(R.id.refreshView).targetView.adapter = compactListAdapter
    }

    override fun onTempViewInflated(tempView: View) {
        super.onTempViewInflated(tempView)

        // Stops any running refresh indicator before the empty-state message and icon are shown;
        // the safe call covers a missing refresh view.
        getView()!!.findViewById<SimpleRefreshView>(R.id.refreshView)?.refreshCompleted()

        tempView.findViewById<TextView>(R.id.tvMessage).setText(R.string.text_tips16)
        tempView.findViewById<ImageView>(R.id.ivIcon).setImageResource(R.drawable.graph_no_contract_1xxhdpi)
    }

    override fun getLayoutId(): Int = R.layout.fragment_compact_list

    override fun onLoadMore() {
        compactListPresenter?.loadMoreCompactList()
    }

    override fun onRefresh() {
        compactListPresenter?.refreshCompactList()
    }

    override fun displayCompactList(response: PageData<Compact>) {
        compactListAdapter?.notifyDataSetChanged(response.rows)
        getView()!!.findViewById<SimpleRefreshView>(R.id.refreshView).refreshCompleted()
        // Load-more is enabled only while the page reports a next page, so it turns off at the
        // last page.
        getView()!!.findViewById<SimpleRefreshView>(R.id.refreshView).setLoadMoreEnabled(response.hasNext)
    }

    override fun onGetCompactListFailure() {
        // A failure only ends the refresh indicator, and the list keeps the rows it already shows.
        getView()!!.findViewById<SimpleRefreshView>(R.id.refreshView).refreshCompleted()
    }
}
