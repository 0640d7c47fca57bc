/*
 * Builds and submits an order for an IMakeOrderView. It splits the image list into three single
 * images plus one grouped list, then broadcasts an order refresh and notifies the view on success.
 */
package com.pelnorex.wealth.prowealth.presenter

import android.content.Intent

import com.pelnorex.wealth.prowealth.domain.bean.EmptyResponse
import com.pelnorex.wealth.prowealth.domain.bean.ProductDetailResponse
import com.pelnorex.wealth.prowealth.domain.repository.MakeOrderRepository
import com.pelnorex.wealth.prowealth.domain.subscriber.HttpDisposableSubscriber
import com.pelnorex.wealth.prowealth.view.IMakeOrderView

class MakerOrderPresenter : ProBasePresenter<IMakeOrderView>() {

    private val makeOrderRepository = MakeOrderRepository()

    /**
     * Precondition: images must hold at least four entries, since indexes 0 to 3 are read
     * directly. productDetailResponse may be null and is passed on as is.
     */
    fun makeOrder(orderNo: String, payAmount: Long, orderRemark: String, images: List<String>, productDetailResponse: ProductDetailResponse?){
        view?.showProgress()
        // The first image and every image after the fourth go into one list; images 1 to 3 are passed separately
        val orderImages = ArrayList<String>()
        // Example: images [a,b,c,d,e,f] gives orderImages [a,e,f] and passes b, c and d
        // separately. With exactly four images, orderImages is just [a].
        orderImages.add(images[0])
        if (images.size > 4) {
            for (i in 4 until images.size){
                orderImages.add(images[i])
            }
        }
        wrapFlowable(makeOrderRepository.makeOrder(orderNo, payAmount, orderRemark, images[1], images[2], images[3], orderImages, productDetailResponse)).
                subscribeWith(object : HttpDisposableSubscriber<EmptyResponse>(view){
                    override fun onSuccess(response: EmptyResponse) {
                        view?.fragmentContext?.sendBroadcast(Intent("action_refresh_order"))
                        view?.onMakeOrderSuccess()
                    }
        })
    }

}
