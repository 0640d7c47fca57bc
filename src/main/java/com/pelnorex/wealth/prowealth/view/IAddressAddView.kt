/*
 * View callbacks for the address form: the chosen area text, and add or update success.
 */
package com.pelnorex.wealth.prowealth.view

import com.pelnorex.wealth.prowealth.domain.bean.AddressAddResponse

interface IAddressAddView : IProBaseView {
    fun displayAddressArea(area: String)
    fun onAddressAddSuccess(response: AddressAddResponse)
    fun onAddressUpdateSuccess()
}
