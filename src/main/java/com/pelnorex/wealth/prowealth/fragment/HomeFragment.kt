/*
 * The fragment creates HomeInfoPresenter in onCreate and hands it out through getPresenters; once
 * the view exists it wires the search box and asks for home info. When the target layout is
 * inflated, the adapter is built and set on the refresh view's list, and pulls on that view call
 * onRefresh. displayHomeInfo receives the presenter's answer, ends the refresh and passes the
 * block list to the adapter.
 */
package com.pelnorex.wealth.prowealth.fragment

import android.os.Bundle
import android.view.View
import com.evdevik.android.refresh.simple.OnSimpleRefreshListener
import com.evdevik.android.refresh.simple.SimpleRefreshView
import com.evdevik.android.router.Router
import com.evdevik.android.ui.core.BasePresenter
import com.evdevik.android.ui.core.IBaseView
import com.pelnorex.wealth.prowealth.R
import com.pelnorex.wealth.prowealth.adapter.HomeAdapter
import com.pelnorex.wealth.prowealth.domain.bean.HomeBlock
import com.pelnorex.wealth.prowealth.domain.bean.HomeResponse
import com.pelnorex.wealth.prowealth.presenter.HomeInfoPresenter
import com.pelnorex.wealth.prowealth.view.IHomeInfoView

/**
 * The Home tab: banner, notices, categories, hot products and hot topics, with pull-to-refresh.
 */
class HomeFragment : ProBaseFragment(), IHomeInfoView, OnSimpleRefreshListener {

    /**
     * Created in onCreate, so it is null only before that point; the ?. calls tolerate that.
     */
    private var homeInfoPresenter: HomeInfoPresenter? = null
    private var homeAdapter: HomeAdapter? = null

    override fun getLayoutId(): Int = R.layout.fragment_home

    @Suppress("UNCHECKED_CAST")
    override fun getPresenters(): Array<BasePresenter<IBaseView>> = arrayOf(homeInfoPresenter) as Array<BasePresenter<IBaseView>>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        homeInfoPresenter = HomeInfoPresenter()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.tvSearch).setOnClickListener {
            // Opens CommonActivity hosting the SearchProduct route.
            Router.start().setContext(context).setRoute("CommonActivity", "SearchProduct").navigation()
        }
        homeInfoPresenter?.getHomeInfo(true)
    }

    override fun onTargetViewInflated(view: View) {
        super.onTargetViewInflated(view)
        // The adapter's block actions switch tabs, so its context is the hosting MainActivity.
        homeAdapter = HomeAdapter(requireActivity(), null)
        view.findViewById<SimpleRefreshView>(R.id.refreshView).setOnSimpleRefreshListener(this)
        // The adapter is set on the list that SimpleRefreshView wraps, whose pulls come back
        // through this fragment's listener.
        view.findViewById<SimpleRefreshView>(R.id.refreshView).targetView.adapter = homeAdapter
    }

    override fun onRefresh() {
        homeInfoPresenter?.getHomeInfo()
    }

    /**
     * Does nothing, since the Home list has no paging.
     */
    override fun onLoadMore() {
    }

    override fun displayHomeInfo(response: HomeResponse, list: List<HomeBlock>) {
        // view!! expects the answer to arrive while the fragment's view exists; the refresh
        // indicator is stopped before the new blocks are handed to the adapter.
        view!!.findViewById<SimpleRefreshView>(R.id.refreshView).refreshCompleted()
        homeAdapter?.notifyDataSetChanged(list)
    }
}
