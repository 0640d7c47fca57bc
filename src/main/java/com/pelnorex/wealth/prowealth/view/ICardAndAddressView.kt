/*
 * View callback that receives the blocks of cards and addresses to display.
 */
package com.pelnorex.wealth.prowealth.view

import com.pelnorex.wealth.prowealth.domain.bean.TradeManagerBlock

interface ICardAndAddressView : IProBaseView {
    fun displayCardAndAddress(response: List<TradeManagerBlock>)
}
