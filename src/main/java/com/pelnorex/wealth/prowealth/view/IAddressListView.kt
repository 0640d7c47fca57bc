/*
 * View callback that receives the loaded address list for display.
 */
package com.pelnorex.wealth.prowealth.view

import com.pelnorex.wealth.prowealth.domain.bean.AddressListResponse

interface IAddressListView : IProBaseView {
    fun dispalyAddressList(response: AddressListResponse)
}
