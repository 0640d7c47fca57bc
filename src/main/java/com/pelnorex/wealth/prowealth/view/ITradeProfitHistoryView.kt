/*
 * View callback that receives the trade profit history response for display.
 */
package com.pelnorex.wealth.prowealth.view

import com.pelnorex.wealth.prowealth.domain.bean.TradeProfitHistoryResponse

interface ITradeProfitHistoryView : IProBaseView {
    fun displayTradeProfitHistory(response: TradeProfitHistoryResponse)
}
