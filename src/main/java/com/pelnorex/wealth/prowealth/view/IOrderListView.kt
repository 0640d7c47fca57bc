/*
 * View callbacks for one page of orders, or for failing to load it.
 */
package com.pelnorex.wealth.prowealth.view

import com.pelnorex.wealth.prowealth.domain.bean.Order
import com.pelnorex.wealth.prowealth.domain.bean.PageData

interface IOrderListView : IProBaseView {
    fun displayOrderList(response: PageData<Order>)
    fun onGetOrderListFailure()
}
