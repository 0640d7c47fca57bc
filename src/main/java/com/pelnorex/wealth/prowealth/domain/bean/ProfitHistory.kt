/*
 * Immutable record of one profit distribution for a product.
 */
package com.pelnorex.wealth.prowealth.domain.bean

/**
 * Dates and timestamps are held as unparsed strings; rules, type and status as integers.
 */
data class ProfitHistory(
    val id: Int,
    val productNo: String,
    val shortName: String,
    val productDistributeTime: Int,
    val adjustDate: String,
    val distributeTime: Int,
    val distributeRule: Int,
    val productRemindRule: Int,
    val distributeDate: String,
    val distributeRemindDate: String,
    val distributeType: Int,
    val distributeStatus: Int,
    val createTime: String,
    val updateTime: String,
    val distributeAmount: Double
)
