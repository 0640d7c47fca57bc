/*
 * Checks or changes whether a product is a favorite through the favorite repository and shows the
 * returned state on the attached view. Each call shows progress first, then hands the wrapped
 * request to an HTTP subscriber bound to the same view.
 */
package com.pelnorex.wealth.prowealth.presenter

import android.content.Intent
import com.pelnorex.wealth.prowealth.R
import com.pelnorex.wealth.prowealth.domain.bean.ResultResponse
import com.pelnorex.wealth.prowealth.domain.repository.FavoriteRepository
import com.pelnorex.wealth.prowealth.domain.subscriber.HttpDisposableSubscriber
import com.pelnorex.wealth.prowealth.util.ToastUtil
import com.pelnorex.wealth.prowealth.view.IFavoriteView

class FavoritePresenter : ProBasePresenter<IFavoriteView>() {

    private val favoriteRepository = FavoriteRepository()

    /**
     * Only reads the current state; unlike favorite, it sends no broadcast and shows no toast.
     */
    fun isFavorite(productNo: String) {
        view?.showProgress()
        wrapFlowable(favoriteRepository.isFavorite(productNo))
            .subscribeWith(object : HttpDisposableSubscriber<ResultResponse>(view) {
                override fun onSuccess(response: ResultResponse) {
                    view?.displayFavoriteState(response.result)
                }
            })
    }

    fun favorite(productNo: String) {
        view?.showProgress()
        wrapFlowable(favoriteRepository.favorite(productNo))
            .subscribeWith(object : HttpDisposableSubscriber<ResultResponse>(view) {
                override fun onSuccess(response: ResultResponse) {
                    view?.displayFavoriteState(response.result)
                    // The broadcast carries the product number and the new state, so any receiver
                    // registered for this action learns of the change. If the view or its fragment
                    // context is null, nothing is sent.
                    val intent = Intent("action_refresh_favorite")
                    intent.putExtra("productNo", productNo)
                    intent.putExtra("isFavorite", response.result)
                    view?.fragmentContext?.sendBroadcast(intent)
                    // The toast text depends on the returned state: true picks text_tips9, false
                    // picks text_tips10.
                    ToastUtil.show(if (response.result) R.string.text_tips9 else R.string.text_tips10)
                }
            })
    }

}
