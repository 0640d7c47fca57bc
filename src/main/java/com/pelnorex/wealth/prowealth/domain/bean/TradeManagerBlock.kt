/*
 * Tags an untyped List<Any> with a TradeManagerType, which tells consumers how to read the data.
 */
package com.pelnorex.wealth.prowealth.domain.bean

data class TradeManagerBlock(
        val type: TradeManagerType,
        val data: List<Any>
)
