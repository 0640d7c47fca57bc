package com.pelnorex.wealth.prowealth.domain.bean

// 新增成交接口 订单与收货地址
data class MakeCompactRequest(
        val orderNo: String,
        val addressId:Int
)
