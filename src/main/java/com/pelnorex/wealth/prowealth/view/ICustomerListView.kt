/*
 * View callback that receives the customer list response for display.
 */
package com.pelnorex.wealth.prowealth.view

import com.pelnorex.wealth.prowealth.domain.bean.CustomerListResponse

interface ICustomerListView : IProBaseView {
    fun displayCustomerList(response: CustomerListResponse)
}
