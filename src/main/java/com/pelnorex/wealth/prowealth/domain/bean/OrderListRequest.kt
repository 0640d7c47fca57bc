/*
 * Carries an order status string and a page index, and pageSize defaults to 10.
 */
package com.pelnorex.wealth.prowealth.domain.bean

data class OrderListRequest(
    val orderStatus: String,
    val pageIndex: Int,
    val pageSize: Int = 10
)
