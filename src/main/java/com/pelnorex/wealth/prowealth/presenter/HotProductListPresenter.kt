/*
 * Loads a paged hot product list for one product type. The last successful response is kept so the
 * next page number can be worked out from it.
 */
package com.pelnorex.wealth.prowealth.presenter

import com.pelnorex.wealth.prowealth.domain.bean.HotProductListResponse
import com.pelnorex.wealth.prowealth.domain.repository.HotProductListRepository
import com.pelnorex.wealth.prowealth.domain.subscriber.HttpDisposableSubscriber
import com.pelnorex.wealth.prowealth.view.IHotProductListView

class HotProductListPresenter(val productType: Int) :
    ProBasePresenter<IHotProductListView>() {

    private val hotProductListRepository = HotProductListRepository()
    /**
     * Stays null until the first success and is replaced whole by each later response.
     */
    var response: HotProductListResponse? = null

    fun refreshHotProductList() {
        getHotProductList(1)
    }

    fun loadMoreHotProductList() {
        // When there is no next page, or nothing has loaded yet, this reloads page 1 instead of
        // reporting a failure.
        if (response?.hotProductArray?.hasNext != true) {
            refreshHotProductList()
            return
        }
        // For example, a last pageIndex of 4 requests page 5. The assertion holds because the
        // check above required a non-null hotProductArray.
        getHotProductList(response?.hotProductArray?.pageIndex!! + 1)
    }

    @Suppress("CheckResult")
    private fun getHotProductList(pageIndex: Int) {
        wrapFlowable(hotProductListRepository.getHotProductList(productType, pageIndex))
            .subscribeWith(object : HttpDisposableSubscriber<HotProductListResponse>(view) {
                override fun onSuccess(response: HotProductListResponse) {
                    // The whole response is passed on; any merging with earlier pages is up to the
                    // view.
                    this@HotProductListPresenter.response = response
                    view?.displayHotProductList(response)
                }

                override fun onThrowable(t: Throwable?) {
                    super.onThrowable(t)
                    view?.onGetHotProductListFailure()
                }
            })
    }

}
