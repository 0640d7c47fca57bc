/*
 * View callback that receives the total brokerage response for display.
 */
package com.pelnorex.wealth.prowealth.view

import com.pelnorex.wealth.prowealth.domain.bean.TotalBrokerageResponse

interface ITotalBrokerageView : IProBaseView {
    fun displayTotalBrokerageInfo(response: TotalBrokerageResponse)
}
