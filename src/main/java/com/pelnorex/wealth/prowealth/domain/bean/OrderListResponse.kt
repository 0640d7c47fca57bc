/*
 * Wraps one page of Order items, held as a BeanList.
 */
package com.pelnorex.wealth.prowealth.domain.bean

data class OrderListResponse(
        val orderList: BeanList<Order>
)
