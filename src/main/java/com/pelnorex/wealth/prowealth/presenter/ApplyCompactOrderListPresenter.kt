/*
 * Loads the order list page by page into one shared PageData and tells the view which page to
 * show. Both refreshData and loadMoreData end up in getOrderList. Each successful response is
 * merged into pageData through updateData before the view sees it, so the view always receives
 * that same accumulated object.
 */
package com.pelnorex.wealth.prowealth.presenter

import com.pelnorex.wealth.prowealth.R
import com.pelnorex.wealth.prowealth.domain.bean.ApplyCompactOrderListResponse
import com.pelnorex.wealth.prowealth.domain.bean.Order
import com.pelnorex.wealth.prowealth.domain.bean.PageData
import com.pelnorex.wealth.prowealth.domain.repository.ApplyCompactOrderListRepository
import com.pelnorex.wealth.prowealth.domain.subscriber.HttpDisposableSubscriber
import com.pelnorex.wealth.prowealth.view.IApplyCompactOrderListView

class ApplyCompactOrderListPresenter : ProBasePresenter<IApplyCompactOrderListView>() {
    private var applyCompactOrderListRepository: ApplyCompactOrderListRepository =
        ApplyCompactOrderListRepository()
    /**
     * Kept across calls: loadMoreData reads hasNext and pageIndex from it, so it reflects the
     * state after the last successful response.
     */
    private var pageData: PageData<Order> = PageData()

    /**
     * Only a first refresh shows the loading page; later refreshes leave the current page visible
     * while page 1 is fetched again.
     */
    fun refreshData(first: Boolean = false) {
        if (first) {
            view?.showLoadingPage()
        }
        getOrderList(1)
    }

    fun loadMoreData() {
        if (pageData.hasNext) {
            getOrderList(pageData.pageIndex + 1)
        } else {
            refreshData()
        }
    }

    private fun getOrderList(pageIndex: Int, pageSize: Int = 10) {
        wrapFlowable(applyCompactOrderListRepository.getOrderList(pageIndex, pageSize))
            .subscribeWith(object : HttpDisposableSubscriber<ApplyCompactOrderListResponse>(view) {
                override fun onSuccess(response: ApplyCompactOrderListResponse) {
                    pageData.updateData(response.orders)
                    // This is checked after the merge, so the placeholder layout appears only when
                    // the merged rows are empty.
                    if (pageData.rows.isEmpty()) {
                        view?.showTempPage(R.layout.magical_layout_temp_page)
                    } else {
                        view?.showTargetPage()
                        view?.displayApplyCompactOrderList(pageData)
                    }
                }

                override fun onThrowable(t: Throwable?) {
                    super.onThrowable(t)
                    // The view is told about the failure after the base subscriber has handled the
                    // error.
                    view?.onGetApplyCompactOrderListFailure()
                }
            })
    }
}
