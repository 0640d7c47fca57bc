package com.pelnorex.wealth.prowealth.domain.bean

/**
 * 新增客户的请求体
 */
data class CustomerAddRequest(
    val custName: String,
    val mobile: String,
    val idNo: String,
    val labels: String,
)
