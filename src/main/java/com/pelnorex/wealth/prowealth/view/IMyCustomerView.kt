/*
 * View callback that receives the my-customer response for display.
 */
package com.pelnorex.wealth.prowealth.view

import com.pelnorex.wealth.prowealth.domain.bean.MyCustomerResponse

interface IMyCustomerView : IProBaseView {
    fun displayMyCustomerInfo(response: MyCustomerResponse)
}
