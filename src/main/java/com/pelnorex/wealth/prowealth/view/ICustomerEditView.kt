/*
 * View callbacks for the customer form: the chosen birthday, the loaded customer info, and a
 * successful add.
 */
package com.pelnorex.wealth.prowealth.view

import com.pelnorex.wealth.prowealth.domain.bean.CustomInfoResponse
import java.util.Date

interface ICustomerEditView : IProBaseView {
    fun displayBirthDay(date: Date)
    fun displayCustomerInfo(response: CustomInfoResponse)
    fun onCustomerAddSuccess()
}
