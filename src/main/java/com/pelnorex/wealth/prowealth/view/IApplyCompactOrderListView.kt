/*
 * View callbacks for one page of orders in the apply-compact list, or for failing to load it.
 */
package com.pelnorex.wealth.prowealth.view

import com.pelnorex.wealth.prowealth.domain.bean.Order
import com.pelnorex.wealth.prowealth.domain.bean.PageData

interface IApplyCompactOrderListView : IProBaseView {
    fun displayApplyCompactOrderList(response: PageData<Order>)
    fun onGetApplyCompactOrderListFailure()
}
