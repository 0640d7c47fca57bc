package com.pelnorex.wealth.prowealth.domain.bean

/**
 * 修改客户信息
 */
data class CustomerUpdateRequest(
    val id: Int,
    val custName: String,
    val mobile: String,
    val idNo: String,
    val labels: String,
)
