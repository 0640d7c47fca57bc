package com.pelnorex.wealth.prowealth.domain.bean

/**
 * 列表-基础模型
 */
data class BeanList<T>(

    val pageIndex: Int,
    val pageSize: Int,

    /**
     * 列表列表
     */
    var rows: List<T>,

    val total: Int,
    val pageCount: Int,
    val hasNext: Boolean,
    val hasPrevious: Boolean

)
