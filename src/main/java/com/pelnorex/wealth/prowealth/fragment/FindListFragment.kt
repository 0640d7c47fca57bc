/*
 * Shows a paged list of articles for one journalism type, under a title derived from that type.
 * The type comes from the fragment arguments in onCreate and is passed to the presenter. Pulling
 * down or scrolling to the end calls the presenter, which answers through displayFindList with a
 * page of rows or through onGetFindListFailure. The adapter is created once with no data and kept
 * when the view is recreated, but a refresh is requested every time the view is created.
 */
package com.pelnorex.wealth.prowealth.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.evdevik.android.refresh.simple.OnSimpleRefreshListener
import com.evdevik.android.refresh.simple.SimpleRefreshView
import com.evdevik.android.ui.core.BasePresenter
import com.evdevik.android.ui.core.IBaseView
import com.pelnorex.wealth.prowealth.R
import com.pelnorex.wealth.prowealth.adapter.FindListAdapter
import com.pelnorex.wealth.prowealth.domain.bean.Journalism
import com.pelnorex.wealth.prowealth.domain.bean.PageData
import com.pelnorex.wealth.prowealth.presenter.FindListPresenter
import com.pelnorex.wealth.prowealth.util.ProUtil
import com.pelnorex.wealth.prowealth.view.IFindListView

class FindListFragment : ProBaseFragment(), IFindListView, OnSimpleRefreshListener {

    private var journalismType: Int = 1                                                 // 资讯类型
    private var findListPresenter: FindListPresenter? = null                            // 下拉刷新加载更多presenter
    private var findListAdapter: FindListAdapter? = null                                // adapter

    override fun getLayoutId(): Int = R.layout.fragment_find_list

    /**
     * Holds null until onCreate has built the presenter.
     */
    override fun getPresenters(): Array<BasePresenter<IBaseView>>? = arrayOf(findListPresenter) as Array<BasePresenter<IBaseView>>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A Bundle without the key gives 0 here, not 1; the default 1 is kept only when arguments
        // is null.
        journalismType = arguments?.getInt("journalismType") ?: journalismType
        findListPresenter = FindListPresenter(journalismType)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The title text comes from ProUtil for the current type, and it is set again on every
        // view creation.
        getView()!!.findViewById<TextView>(R.id.tvTitle).text = ProUtil.getJournalismType(requireContext(), journalismType)
        getView()!!.findViewById<SimpleRefreshView>(R.id.refreshView).setOnSimpleRefreshListener(this)

        if (findListAdapter == null) {
            findListAdapter = FindListAdapter(requireContext(), null)
        }
        val recyclerView = getView()!!.findViewById<SimpleRefreshView>(R.id.refreshView).targetView
        recyclerView.adapter = findListAdapter

        // Starts the first page load each time the view is built, even when the kept adapter
        // already holds rows.
        getView()!!.findViewById<SimpleRefreshView>(R.id.refreshView)?.requestRefresh()

    }

    override fun displayFindList(response: PageData<Journalism>) {
        getView()!!.findViewById<SimpleRefreshView>(R.id.refreshView).refreshCompleted()
        findListAdapter?.notifyDataSetChanged(response.rows)
        // Load more follows the page's hasNext flag, so the last page turns it off until a later
        // response reports more pages.
        getView()!!.findViewById<SimpleRefreshView>(R.id.refreshView).setLoadMoreEnabled(response.hasNext)
    }

    /**
     * Only stops the refresh animation, and the rows already shown remain.
     */
    override fun onGetFindListFailure() {
        getView()!!.findViewById<SimpleRefreshView>(R.id.refreshView).refreshCompleted()
    }

    override fun onLoadMore() {
        // 加载更多
        findListPresenter?.loadMoreFindList()
    }

    override fun onRefresh() {
        // 刷新
        findListPresenter?.refreshFindList()
    }

}
