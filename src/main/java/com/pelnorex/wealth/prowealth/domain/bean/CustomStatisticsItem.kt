package com.pelnorex.wealth.prowealth.domain.bean

/**
 * 客户的统计信息
 */
data class CustomStatisticsItem(
    val allCount: Int,  //客户总数
    val dealCount: Int,  //转化客户数
    val noDealCount: Int //待转化客户数
)
