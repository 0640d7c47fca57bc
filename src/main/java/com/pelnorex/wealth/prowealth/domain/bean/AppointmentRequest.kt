/*
 * Request body for booking a product: product code, customer name, expected trade date and amount.
 */
package com.pelnorex.wealth.prowealth.domain.bean

data class AppointmentRequest(
        val productNo: String,//产品编码
        val custName: String,//客户名称
        val transferDate: String,//期望交易时间
        val payAmount: Long //期望购买金额
)
