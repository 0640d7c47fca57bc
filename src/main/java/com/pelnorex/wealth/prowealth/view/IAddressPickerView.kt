/*
 * View callback for a picked province and city, with an optional area.
 */
package com.pelnorex.wealth.prowealth.view

import com.pelnorex.wealth.prowealth.domain.bean.AddressItem

interface IAddressPickerView : IProBaseView {
    fun onAddressPick(province: AddressItem, city: AddressItem, area: AddressItem?)
}
