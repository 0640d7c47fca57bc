/*
 * Combines a BeanList of TradeRecord with a TradeTotalItem that can never be null.
 */
package com.pelnorex.wealth.prowealth.domain.bean

data class TotalTradeResponse(
        val tradelist: BeanList<TradeRecord>,
        val tradeTotal: TradeTotalItem
)
