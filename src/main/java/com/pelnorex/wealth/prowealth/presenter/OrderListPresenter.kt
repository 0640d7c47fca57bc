/*
 * Pages through orders filtered by a state string, keeping the loaded rows in pageData. A refresh
 * always requests page 1. Load-more asks for the next page while pageData reports more pages, and
 * otherwise falls back to a refresh. Each response is fed to pageData.updateData, and the view
 * switches between the loading, empty-template and list pages based on the resulting rows.
 */
package com.pelnorex.wealth.prowealth.presenter

import com.pelnorex.wealth.prowealth.R
import com.pelnorex.wealth.prowealth.domain.bean.Order
import com.pelnorex.wealth.prowealth.domain.bean.OrderListResponse
import com.pelnorex.wealth.prowealth.domain.bean.PageData
import com.pelnorex.wealth.prowealth.domain.repository.OrderListRepository
import com.pelnorex.wealth.prowealth.domain.subscriber.HttpDisposableSubscriber
import com.pelnorex.wealth.prowealth.view.IOrderListView

class OrderListPresenter(orderState: String)
    : ProBasePresenter<IOrderListView>() {

    /**
     * Filter sent with every request; refreshOrderList replaces it when given a non-null value.
     */
    var orderState: String = orderState

    val pageData = PageData<Order>()
    private val orderListRepository = OrderListRepository()

    /**
     * A null orderState keeps the current filter, and first only adds the loading page before the
     * request.
     */
    fun refreshOrderList(orderState: String? = null, first: Boolean = false) {
        orderState?.let {
            this.orderState = it
        }
        if (first) {
            view?.showLoadingPage()
        }
        getOrderList(1)
    }

    fun loadMoreOrderList() {
        // When no further page exists, it restarts from page 1 instead of doing nothing.
        if (pageData.hasNext) {
            getOrderList(pageData.pageIndex + 1)
        } else {
            refreshOrderList()
        }
    }

    private fun getOrderList(pageIndex: Int) {
        view?.run {
            // The loading page is shown only before the list has been inflated, so later pages and
            // refreshes keep the existing list visible.
            if(!hasTargetPageInflated()) {
                showLoadingPage()
            }
        }
        wrapFlowable(orderListRepository.getOrderList(orderState, pageIndex))
                .subscribeWith(object : HttpDisposableSubscriber<OrderListResponse>(view) {

                    override fun onSuccess(response: OrderListResponse) {
                        pageData.updateData(response.orderList)
                        // The empty check reads pageData's rows after the update, so the empty
                        // template appears only when pageData holds no rows at all.
                        if (pageData.rows.isEmpty()) {
                            view?.showTempPage(R.layout.magical_layout_temp_page)
                        } else {
                            view?.showTargetPage()
                            view?.displayOrderList(pageData)
                        }
                    }

                    override fun onThrowable(t: Throwable?) {
                        super.onThrowable(t)
                        // After the base subscriber's handling, the view is also told the request
                        // failed.
                        view?.onGetOrderListFailure()
                    }
                })
    }

}
