/*
 * Holds one order history entry, with its creation time kept as a String.
 */
package com.pelnorex.wealth.prowealth.domain.bean

data class OrderHistory(
    val id: Int,
    val orderNo: String,
    val content: String,
    val statusName: String,
    val createTime: String
)
