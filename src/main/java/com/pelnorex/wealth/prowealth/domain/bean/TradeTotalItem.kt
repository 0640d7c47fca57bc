package com.pelnorex.wealth.prowealth.domain.bean

/**
 * 交易总览 item
 */
data class TradeTotalItem(val cxzc: Double,//存续总额(元）
                          val dzsy: Double,//待赚收益(元）
                          val yqsy: Double,//已去收益(元）
                          val cxjy: Int,//存续交易笔数
                          val ljjybs: Int,//累计交易笔数
                          val ljjyzje: Double//累计交易总额（元）
)
