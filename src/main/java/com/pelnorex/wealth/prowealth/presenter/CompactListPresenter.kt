/*
 * Loads a paged contract list in one of three orders, default, by name or by time, chosen by
 * sortIndex; both refresh and load-more read it to pick the matching request. Each request merges
 * its page into the shared pageData through updateData. It then shows either a placeholder page or
 * the list, and failures run the base handling followed by onGetCompactListFailure. showSortDialog
 * stores the chosen order and reloads from page 1. When pageData reports no further page,
 * load-more falls back to a refresh of page 1.
 */
package com.pelnorex.wealth.prowealth.presenter

import com.pelnorex.wealth.prowealth.R
import com.pelnorex.wealth.prowealth.domain.bean.Compact
import com.pelnorex.wealth.prowealth.domain.bean.CompactListResponse
import com.pelnorex.wealth.prowealth.domain.bean.PageData
import com.pelnorex.wealth.prowealth.domain.repository.CompactListRepository
import com.pelnorex.wealth.prowealth.domain.subscriber.HttpDisposableSubscriber
import com.pelnorex.wealth.prowealth.fragment.dialog.CompactSortDialog
import com.pelnorex.wealth.prowealth.listener.OnSelectedListener
import com.pelnorex.wealth.prowealth.view.ICompactListView

class CompactListPresenter : ProBasePresenter<ICompactListView>() {

    /** General parameters */
    private var compactListRepository = CompactListRepository()
    /** UI display used parameters */
    private var pageData = PageData<Compact>()
    private var sortIndex = -1 // -1: 默认排序, 0: 按名称排序, 1: 按时间排序

    /**
     * Always requests page 1 in the current order; showLoadingPage only adds the loading page
     * before the request starts.
     */
    fun refreshCompactList(showLoadingPage: Boolean = false) {
        if (showLoadingPage) view?.showLoadingPage()
        when (sortIndex) {
            0 -> getOrderListSortByName(1)
            1 -> getOrderListSortByTime(1)
            else -> getOrderList(1)
        }
    }

    /**
     * Asks for the page after the one pageData last recorded in the current order; for example,
     * after page 2 it requests page 3.
     */
    fun loadMoreCompactList() {
        if (pageData.hasNext) {
            when (sortIndex) {
                0 -> getOrderListSortByName(pageData.pageIndex + 1)
                1 -> getOrderListSortByTime(pageData.pageIndex + 1)
                else -> getOrderList(pageData.pageIndex + 1)
            }
        } else {
            refreshCompactList(false)
        }
    }

    private fun getOrderList(pageIndex: Int, pageSize: Int = 10) {
        // Resets the order to default, so any sortIndex other than 0 or 1 is stored as -1 once
        // this request starts.
        sortIndex = -1
        wrapFlowable(compactListRepository.getOrderList(pageIndex, pageSize))
                .subscribeWith(object : HttpDisposableSubscriber<CompactListResponse>(view) {
                    override fun onSuccess(response: CompactListResponse) {
                        pageData.updateData(response.contractList)
                        // Emptiness is judged on this response's rows, not on the merged pageData.
                        if (response.contractList.rows.isEmpty()) {
                            view?.showTempPage(R.layout.magical_layout_temp_page)
                        } else {
                            view?.showTargetPage()
                            view?.displayCompactList(pageData)
                        }
                    }

                    override fun onThrowable(t: Throwable?) {
                        super.onThrowable(t)
                        view?.onGetCompactListFailure()
                    }
                })
    }

    fun showSortDialog() {
        // With no cached rows there is nothing to sort, so the dialog is not opened.
        if (pageData.rows.isEmpty()) return
        CompactSortDialog()
                .setSortIndex(sortIndex)
                .setOnSelectedListener(object : OnSelectedListener {
                    override fun onDismiss() {
                        super.onDismiss()
                    }

                    override fun onSelected(index: Int) {
                        // Storing the index before refreshing makes refreshCompactList route to
                        // the new order; an index other than 0 or 1 falls to the default request.
                        sortIndex = index
                        refreshCompactList(false)
                    }
                })
                .show(view?.v4FragmentManager, null)
    }

    /**
     * Handles the response like getOrderList but leaves sortIndex untouched, so later refresh and
     * load-more keep using name order.
     */
    private fun getOrderListSortByName(pageIndex: Int, pageSize: Int = 10) {
        wrapFlowable(compactListRepository.getOrderListSortByName(pageIndex, pageSize))
                .subscribeWith(object : HttpDisposableSubscriber<CompactListResponse>(view) {
                    override fun onSuccess(response: CompactListResponse) {
                        pageData.updateData(response.contractList)
                        if (response.contractList.rows.isEmpty()) {
                            view?.showTempPage(R.layout.magical_layout_temp_page)
                        } else {
                            view?.showTargetPage()
                            view?.displayCompactList(pageData)
                        }
                    }

                    override fun onThrowable(t: Throwable?) {
                        super.onThrowable(t)
                        view?.onGetCompactListFailure()
                    }
                })
    }

    /**
     * Time-ordered counterpart; sortIndex stays 1, so later pages are also requested by time.
     */
    private fun getOrderListSortByTime(pageIndex: Int, pageSize: Int = 10) {
        wrapFlowable(compactListRepository.getOrderListSortByTime(pageIndex, pageSize))
                .subscribeWith(object : HttpDisposableSubscriber<CompactListResponse>(view) {
                    override fun onSuccess(response: CompactListResponse) {
                        pageData.updateData(response.contractList)
                        if (response.contractList.rows.isEmpty()) {
                            view?.showTempPage(R.layout.magical_layout_temp_page)
                        } else {
                            view?.showTargetPage()
                            view?.displayCompactList(pageData)
                        }
                    }

                    override fun onThrowable(t: Throwable?) {
                        super.onThrowable(t)
                        view?.onGetCompactListFailure()
                    }
                })
    }
}
