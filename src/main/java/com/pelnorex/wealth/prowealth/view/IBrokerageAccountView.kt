/*
 * View callbacks for the result of a bank card authentication or its failure, and for adding a
 * card.
 */
package com.pelnorex.wealth.prowealth.view

import com.pelnorex.wealth.prowealth.domain.bean.BankcardAuthResponse

interface IBrokerageAccountView : IProBaseView {
    fun onAuthBankcardSuccess(response: BankcardAuthResponse)
    fun onAuthBankcardFailure()
    fun onAddBankcardSuccess()
}
