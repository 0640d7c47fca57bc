package com.pelnorex.wealth.prowealth.domain.bean

/**
 * 客户详情
 */
data class CustomInfoResponse(
        val ifaCust: CustomItem
)
