/*
 * View callback that receives the total trade response for display.
 */
package com.pelnorex.wealth.prowealth.view

import com.pelnorex.wealth.prowealth.domain.bean.TotalTradeResponse

interface ITotalTradeView : IProBaseView {
    fun displayTotalTradeInfo(response: TotalTradeResponse)
}
