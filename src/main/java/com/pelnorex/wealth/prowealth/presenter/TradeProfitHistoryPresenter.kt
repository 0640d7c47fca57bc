/*
 * Fetches the profit history for one order, identified by orderNo, and passes the
 * TradeProfitHistoryResponse to the view on success. Unlike most presenters in this package, it
 * does not call showProgress before the request, and it keeps no copy of the result.
 */
package com.pelnorex.wealth.prowealth.presenter

import com.pelnorex.wealth.prowealth.domain.bean.TradeProfitHistoryResponse
import com.pelnorex.wealth.prowealth.domain.repository.TradeProfitHistoryRepository
import com.pelnorex.wealth.prowealth.domain.subscriber.HttpDisposableSubscriber
import com.pelnorex.wealth.prowealth.view.ITradeProfitHistoryView

class TradeProfitHistoryPresenter : ProBasePresenter<ITradeProfitHistoryView>() {

    private var tradeProfitHistoryRepository = TradeProfitHistoryRepository()

    fun getTradeProfitHistory(orderNo: String) {
        tradeProfitHistoryRepository.getTradeProfitHistory(orderNo).wrapFlowable().subscribeWith(object : HttpDisposableSubscriber<TradeProfitHistoryResponse>(view) {
            override fun onSuccess(response: TradeProfitHistoryResponse) {
                view?.displayTradeProfitHistory(response)
            }
        })
    }
}
