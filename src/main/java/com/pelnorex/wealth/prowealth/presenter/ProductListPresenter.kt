/*
 * Loads the products of one productType page by page and keeps the loaded rows in pageData, which
 * stays with the presenter. A refresh requests page 1, and a load-more requests the next page
 * while pageData reports one. Each response is merged through PageData.updateData, then
 * restoreView chooses between the empty page and the list. restoreView can also be called alone to
 * redraw from the kept data without a request.
 */
package com.pelnorex.wealth.prowealth.presenter

import com.pelnorex.wealth.prowealth.R
import com.pelnorex.wealth.prowealth.domain.bean.PageData
import com.pelnorex.wealth.prowealth.domain.bean.Product
import com.pelnorex.wealth.prowealth.domain.bean.ProductListResponse
import com.pelnorex.wealth.prowealth.domain.repository.ProductListRepository
import com.pelnorex.wealth.prowealth.domain.subscriber.HttpDisposableSubscriber
import com.pelnorex.wealth.prowealth.view.IProductListView

class ProductListPresenter(val productType: Int) : ProBasePresenter<IProductListView>() {

    private val productListRepository = ProductListRepository()

    val pageData = PageData<Product>()

    fun restoreView() {
        // No rows means the empty-product layout is shown instead of the list.
        if (pageData.rows.isEmpty()) {
            view?.showTempPage(R.layout.magical_layout_empty_product_page)
        } else {
            view?.showTargetPage()
            view?.displayProductList(pageData)
        }
    }

    fun refreshProductList(first: Boolean = false) {
        if (first) {
            view?.showLoadingPage()
        }
        getProductList(1)
    }

    fun loadMoreProductList() {
        if (pageData.hasNext) {
            getProductList(pageData.pageIndex + 1)
        } else {
            // When there is no further page, a load-more becomes a refresh from page 1.
            refreshProductList()
        }
    }

    private fun getProductList(pageIndex: Int) {
        wrapFlowable(productListRepository.getProductList(productType, pageIndex))
                .subscribeWith(object : HttpDisposableSubscriber<ProductListResponse>(view) {
                    override fun onSuccess(response: ProductListResponse) {
                        pageData.updateData(response.resultList)
                        restoreView()
                    }

                    // The base error handling runs first, then the view gets
                    // onGetProductListFailure. pageData is left unchanged.
                    override fun onThrowable(t: Throwable?) {
                        super.onThrowable(t)
                        view?.onGetProductListFailure()
                    }
                })
    }
}
