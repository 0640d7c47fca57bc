/*
 * Fetches one product's details from ProductDetailRepository for two uses: showing them on the
 * detail view, or filling a share dialog. Both methods pass the repository's Flowable through
 * wrapFlowable and subscribe with an HttpDisposableSubscriber bound to the view. Only onSuccess is
 * overridden, so errors take the subscriber's base handling.
 */
package com.pelnorex.wealth.prowealth.presenter

import android.support.v4.app.FragmentManager
import com.pelnorex.wealth.prowealth.domain.bean.ProductDetailResponse
import com.pelnorex.wealth.prowealth.domain.repository.ProductDetailRepository
import com.pelnorex.wealth.prowealth.domain.subscriber.HttpDisposableSubscriber
import com.pelnorex.wealth.prowealth.fragment.dialog.ShareDialog
import com.pelnorex.wealth.prowealth.util.Common
import com.pelnorex.wealth.prowealth.view.IProductDetailView

class ProductDetailPresenter : ProBasePresenter<IProductDetailView>() {

    private val productDetailRepository = ProductDetailRepository()

    fun getDetail(productNo: String) {
        view?.showProgress()
        wrapFlowable(productDetailRepository.getDetail(productNo))
                .subscribeWith(object : HttpDisposableSubscriber<ProductDetailResponse>(view) {
                    override fun onSuccess(response: ProductDetailResponse) {
                        view?.displayProductDetail(response)
                    }
                })
    }

    /**
     * Unlike getDetail, this shows no progress. The detail is fetched again on every call, and
     * only its highlights are used, as the share description.
     */
    fun getDetailForShare(fragmentManager: FragmentManager, productNo: String, url: String, title: String) {
        wrapFlowable(productDetailRepository.getDetail(productNo))
                .subscribeWith(object : HttpDisposableSubscriber<ProductDetailResponse>(view) {
                    override fun onSuccess(response: ProductDetailResponse) {
                        ShareDialog().setLinkUrl(url)
                                .setTitle(title)
                                .setDescription(Common.deleteAllHTMLTag(response.productInfo.projectHighlights))
                                .show(fragmentManager, null)
                    }
                })
    }
}
