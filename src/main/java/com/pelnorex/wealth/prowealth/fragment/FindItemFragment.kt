/*
 * Shows one feed of blocks for a single journalism type inside a pull-to-refresh list. The type is
 * read from the fragment arguments in onCreate and passed to the presenter. The refresh view's
 * pull and load-more callbacks drive that presenter, and it reports back through displayFindHome
 * or onGetFindHomeFailure, both of which end the refresh animation. The adapter is built once from
 * the presenter's data list and is reused when the view is recreated, and only that first build
 * triggers an automatic refresh.
 */
package com.pelnorex.wealth.prowealth.fragment

import android.os.Bundle
import android.view.View

import com.evdevik.android.refresh.simple.OnSimpleRefreshListener
import com.evdevik.android.refresh.simple.SimpleRefreshView
import com.evdevik.android.ui.core.BasePresenter
import com.evdevik.android.ui.core.IBaseView
import com.pelnorex.wealth.prowealth.R
import com.pelnorex.wealth.prowealth.adapter.FindHomeAdapter
import com.pelnorex.wealth.prowealth.domain.bean.FindHomeBlock
import com.pelnorex.wealth.prowealth.domain.bean.FindHomeResponse
import com.pelnorex.wealth.prowealth.presenter.FindHomePresenter
import com.pelnorex.wealth.prowealth.view.IFindHomeView

/**
 * <pre>
 *     desc   : 发现里 item 子 fragment
 * </pre>
 */
class FindItemFragment : ProBaseFragment(), IFindHomeView, OnSimpleRefreshListener {


    private var journalismType: Int = 1                                                 // 资讯类型
    private var findHomePresenter: FindHomePresenter? = null                            // 下拉刷新加载更多presenter
    private var findHomeAdapter: FindHomeAdapter? = null                                // adapter

    override fun getLayoutId(): Int = R.layout.fragment_find_page_item

    /**
     * Wraps the presenter built in onCreate, so the array holds null before onCreate has run.
     */
    override fun getPresenters(): Array<BasePresenter<IBaseView>> = arrayOf(findHomePresenter) as Array<BasePresenter<IBaseView>>


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If arguments exist but lack the "journalismType" key, getInt returns 0 rather than the
        // default 1; the 1 is kept only when arguments is null.
        journalismType = arguments?.getInt("journalismType") ?: journalismType
        findHomePresenter = FindHomePresenter(journalismType)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getView()!!.findViewById<SimpleRefreshView>(R.id.refreshView).setOnSimpleRefreshListener(this)

        // A refresh is requested only when the adapter is created here, so a recreated view keeps
        // the adapter it already had and skips the reload.
        var needRefresh = false
        if (findHomeAdapter == null) {
            findHomeAdapter = FindHomeAdapter(journalismType, requireContext(), findHomePresenter?.dataList)
            needRefresh = true
        }

        val recyclerView = getView()!!.findViewById<SimpleRefreshView>(R.id.refreshView).targetView
        recyclerView.adapter = findHomeAdapter

        if (needRefresh) {
            getView()!!.findViewById<SimpleRefreshView>(R.id.refreshView).requestRefresh()
        }
    }

    override fun onLoadMore() {
        findHomePresenter?.loadMoreFindList()
    }

    override fun onRefresh() {
        findHomePresenter?.refreshFindList()
    }

    override fun displayFindHome(response: FindHomeResponse, dataList: List<FindHomeBlock>?) {
        getView()!!.findViewById<SimpleRefreshView>(R.id.refreshView).refreshCompleted()
        findHomeAdapter?.notifyDataSetChanged(dataList)
        // Load more stays off when journalismArray is null or hasNext is false, so only a response
        // reporting hasNext true lets the list ask for another page.
        getView()!!.findViewById<SimpleRefreshView>(R.id.refreshView).setLoadMoreEnabled(response.journalismArray?.hasNext == true)
    }

    /**
     * A failure only stops the spinner, and the items and load-more setting from the last success
     * stay as they were.
     */
    override fun onGetFindHomeFailure() {
        getView()!!.findViewById<SimpleRefreshView>(R.id.refreshView).refreshCompleted()
    }

}
