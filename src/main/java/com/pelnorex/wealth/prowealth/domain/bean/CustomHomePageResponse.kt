package com.pelnorex.wealth.prowealth.domain.bean

/**
 * 客户首页数据
 */
data class CustomHomePageResponse(
        val list: BeanList<CustomItem>,
        val statistics: CustomStatisticsItem
)
