/*
 * Keeps a paged list of favourite products in one PageData object, which every load and removal
 * updates and then shows. Refresh asks for page 1. Load-more asks for the next page while hasNext
 * is set and otherwise falls back to a refresh. Cancelling a favourite calls the repository's
 * favorite endpoint and, on success, drops the product locally instead of reloading.
 */
package com.pelnorex.wealth.prowealth.presenter

import com.pelnorex.wealth.prowealth.R
import com.pelnorex.wealth.prowealth.domain.bean.CollectionListResponse
import com.pelnorex.wealth.prowealth.domain.bean.PageData
import com.pelnorex.wealth.prowealth.domain.bean.Product
import com.pelnorex.wealth.prowealth.domain.bean.ResultResponse
import com.pelnorex.wealth.prowealth.domain.repository.FavoriteListRepository
import com.pelnorex.wealth.prowealth.domain.repository.FavoriteRepository
import com.pelnorex.wealth.prowealth.domain.subscriber.HttpDisposableSubscriber
import com.pelnorex.wealth.prowealth.view.IFavoriteListView

class FavoriteListPresenter : ProBasePresenter<IFavoriteListView>() {

    private val favoriteListRepository = FavoriteListRepository()
    private val favoriteRepository = FavoriteRepository()
    /**
     * Shared by all requests; each response is passed to updateData before the view sees it.
     */
    private var pageData = PageData<Product>()

    fun cancelFavorite(productNo: String) {
        view?.showProgress()
        wrapFlowable(favoriteRepository.favorite(productNo))
                .subscribeWith(object : HttpDisposableSubscriber<ResultResponse>(view) {
                    override fun onSuccess(response: ResultResponse) {
                        removeFavorite(productNo)
                    }
                })
    }

    fun removeFavorite(productNo: String) {
        // Removes only the first row with the given productNo, and the break ends the loop right
        // after the removal; if nothing matches, the list is shown unchanged.
        for (index in pageData.rows.indices) {
            if (pageData.rows[index].productNo == productNo) {
                pageData.rows.removeAt(index)
                break
            }
        }
        view?.displayFavoriteList(pageData)
    }

    fun refreshFavoriteList(showLoadingPage: Boolean = false) {
        if (showLoadingPage) {
            view?.showLoadingPage()
        }
        getFavoriteList(pageIndex = 1)
    }

    fun loadMoreFavoriteList() {
        // After page 2 with hasNext true, this requests page 3; with hasNext false, it reloads
        // page 1 instead.
        if (pageData.hasNext) {
            getFavoriteList(pageIndex = pageData.pageIndex + 1)
        } else {
            refreshFavoriteList(false)
        }
    }

    private fun getFavoriteList(pageIndex: Int, pageSize: Int = 10) {
        wrapFlowable(favoriteListRepository.getFavoriteList(pageIndex, pageSize))
                .subscribeWith(object : HttpDisposableSubscriber<CollectionListResponse>(view) {
                    override fun onSuccess(response: CollectionListResponse) {
                        pageData.updateData(response.myProductList)
                        // The empty check looks at the page just received, not the accumulated
                        // list, so an empty later page also switches to the placeholder layout.
                        if (response.myProductList.rows.isEmpty()){
                            view?.showTempPage(R.layout.magical_layout_temp_page)
                        }else{
                            view?.showTargetPage()
                            view?.displayFavoriteList(pageData)
                        }
                    }

                    override fun onThrowable(t: Throwable?) {
                        super.onThrowable(t)
                        // The view is told of the failure after the base subscriber's own error
                        // handling.
                        view?.onGetFavoriteListFailure()
                    }
                })
    }

}
