/*
 * Holds a performance summary: two Double totals, a customer count and an order count.
 */
package com.pelnorex.wealth.prowealth.domain.bean

data class PerformanceResponse(
        val jyze: Double,
        val myCustCount: Int,
        val ljyj: Double,
        val orderCount: OrderCount
)
