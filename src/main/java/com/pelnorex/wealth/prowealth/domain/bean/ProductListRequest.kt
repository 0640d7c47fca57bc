package com.pelnorex.wealth.prowealth.domain.bean

/**
 *产品列表请求结构
 */
data class ProductListRequest(val pageIndex: Int, val pageSize: Int, val productType: Int)
