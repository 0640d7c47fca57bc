/*
 * View callbacks for an order's detail response and for a successful cancellation.
 */
package com.pelnorex.wealth.prowealth.view

import com.pelnorex.wealth.prowealth.domain.bean.OrderDetailResponse

interface IOrderDetailView : IProBaseView {
    fun displayOrderDetail(response: OrderDetailResponse)
    fun onCancelSuccess()
}
