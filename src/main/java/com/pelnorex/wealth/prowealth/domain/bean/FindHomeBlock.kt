package com.pelnorex.wealth.prowealth.domain.bean

/**
 *
 * 首页不同种类的卡片
 * 使用Any类型的数据 作出混合效果
 *
 */
data class FindHomeBlock(
    val type: FindHomeBlockType,
    val data: List<Any>?,
)
