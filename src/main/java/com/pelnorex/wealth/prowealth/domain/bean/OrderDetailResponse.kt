/*
 * Wraps a single OrderDetails object as its detail field.
 */
package com.pelnorex.wealth.prowealth.domain.bean

data class OrderDetailResponse(
    val detail: OrderDetails,
)
