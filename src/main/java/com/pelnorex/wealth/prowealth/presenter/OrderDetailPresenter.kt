/*
 * Loads one order's detail and lets the user cancel the order after confirming in a dialog. Both
 * requests go through wrapFlowable and an HttpDisposableSubscriber bound to the view. The cancel
 * path chains a fresh detail fetch after the cancel request, so the screen redraws with the
 * updated order.
 */
package com.pelnorex.wealth.prowealth.presenter

import android.content.Intent

import com.pelnorex.wealth.prowealth.R
import com.pelnorex.wealth.prowealth.domain.bean.OrderDetailResponse
import com.pelnorex.wealth.prowealth.domain.repository.OrderDetailRepository
import com.pelnorex.wealth.prowealth.domain.subscriber.HttpDisposableSubscriber
import com.pelnorex.wealth.prowealth.fragment.dialog.ProBaseDialog
import com.pelnorex.wealth.prowealth.fragment.dialog.SimpleAlertDialog
import com.pelnorex.wealth.prowealth.view.IOrderDetailView

class OrderDetailPresenter : ProBasePresenter<IOrderDetailView>() {

    private val orderDetailsRepository = OrderDetailRepository()

    /**
     * Shows the loading page first and switches to the target page only on success. Errors are
     * left to HttpDisposableSubscriber's default handling.
     */
    fun getOrderDetail(orderNo: String) {
        view?.showLoadingPage()
        wrapFlowable(orderDetailsRepository.getOrderDetail(orderNo))
                .subscribeWith(object : HttpDisposableSubscriber<OrderDetailResponse>(view) {
                    override fun onSuccess(response: OrderDetailResponse) {
                        view?.showTargetPage()
                        view?.displayOrderDetail(response)
                    }

                })
    }

    /**
     * Cancellation starts only from the dialog's confirm listener; closing the dialog without
     * confirming sends nothing.
     */
    fun showCancelDialog(orderNo: String) {
        val dialog = SimpleAlertDialog()
                .setContent(R.string.text_tips14)
                .setOnConfirmListener(object : ProBaseDialog.OnConfirmListener {
                    override fun onConfirm() {
                        cancelOrder(orderNo)
                    }
                })
        dialog.show(view?.v4FragmentManager, null)
    }

    private fun cancelOrder(orderNo: String) {
        view?.showProgress()
        wrapFlowable(orderDetailsRepository.cancelOrder(orderNo)
                .flatMap {
                    orderDetailsRepository.getOrderDetail(orderNo)
                })
                .subscribeWith(object : HttpDisposableSubscriber<OrderDetailResponse>(view) {
                    override fun onSuccess(response: OrderDetailResponse) {
                        // Broadcasts the refresh action so any receivers registered for it can
                        // reload, then redraws this screen with the refetched detail.
                        view?.fragmentContext?.sendBroadcast(Intent("action_refresh_order"))
                        view?.displayOrderDetail(response)
                    }

                })
    }
}
