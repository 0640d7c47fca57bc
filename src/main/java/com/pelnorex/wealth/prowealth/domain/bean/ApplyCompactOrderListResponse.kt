/*
 * Response model holding a BeanList of Order entries, named orders.
 */
package com.pelnorex.wealth.prowealth.domain.bean

class ApplyCompactOrderListResponse(
        val orders:BeanList<Order>//申请合同订单列表
) {
}
