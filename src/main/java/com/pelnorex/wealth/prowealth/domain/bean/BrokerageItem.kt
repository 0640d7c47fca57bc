/*
 * Data class holding one brokerage order row.
 */
package com.pelnorex.wealth.prowealth.domain.bean

data class BrokerageItem(
    val productName: String,
    val customerName: String,
    val payAmount: Double,
    val brokeragesRate: Double,
    val brokerages: Double,
    val productType: Int,
    val orderNo: String,
    val createTime: String,
    val brokerageSettleTime:String,
    var isSelected: Boolean = true
)
